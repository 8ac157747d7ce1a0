/*
 * Static helpers that read configuration from the app's assets and manifest meta-data and check
 * network availability. The reading and lookup methods catch any exception, print its stack trace
 * and return a fallback instead of throwing: null from the two asset readers, false from the
 * network check and an empty string from either meta-data lookup. The two asset readers share one
 * open, read and close pattern, closing both readers in a finally block whether reading succeeds
 * or fails.
 */
package com.multi.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKUtils {

    private static Context mActivity = null;

    public static void init(Context mContext) {

    }

    /**
     * Reads an asset file and returns its lines joined without separators,
     * or null if the file could not be read.
     */
    public static String getAssetConfigs(Context context, String assetsFile) {

        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // Opening a missing asset throws an IOException, which the catch below turns into the
            // null return.
            inputReader = new InputStreamReader(context.getAssets().open(
                    assetsFile));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            // readLine drops line terminators, so an asset holding the lines "a=1" and "b=2"
            // yields "a=1b=2"; an empty asset yields an empty string, not null.
            while ((line = bufReader.readLine()) != null) {
                Result += line;
            }
            return Result;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing the BufferedReader also closes the InputStreamReader it wraps, so the second
            // close has no further effect.
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Loads a properties file from the assets into a map with trimmed keys and values,
     * or returns null if the file could not be read.
     */
    @SuppressLint("NewApi")
    public static Map<String, String> getAssetPropConfig(Context context,
                                                  String assetsPropertiesFile) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(
                    assetsPropertiesFile));
            bufReader = new BufferedReader(inputReader);
            Properties p = new Properties();
            // Properties.load handles key=value and key:value lines, # and ! comment lines,
            // escapes and line continuations.
            p.load(bufReader);
            Map<String, String> resultMap = new HashMap<String, String>();
            // stringPropertyNames holds each key once, so every loaded entry is visited a single
            // time.
            for (Object item : p.stringPropertyNames()) {
                String key = item.toString().trim();
                // Load already strips leading whitespace, so trim mainly removes trailing spaces:
                // the line "appid = abc  " maps key "appid" to "abc".
                String value = p.getProperty(key).trim();
                // If two keys trim to the same string, the first one iterated wins.
                if (!resultMap.containsKey(key)) {
                    resultMap.put(key, value);
                }
            }
            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns whether the active network is available; false on any failure.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active; the
            // NullPointerException on the next line is caught, so the method returns false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isAvailable = networkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }


    /**
     * Returns the application meta-data value for the key, or "" if missing.
     */
    public static String getMetaData(Activity activity, String key) {
        String result = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the resulting
            // NullPointerException is caught, leaving the result empty.
            if (appInfo != null && appInfo.metaData.containsKey(key)) {
                // Numeric or boolean manifest values are stored as non-String objects, so this
                // cast throws for them and the method returns the empty default.
                result = (String) appInfo.metaData.get(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the application meta-data value for the key, or "" if missing.
     */
    public static String getMetaData(Context mContext, String key) {
        // Same lookup as the Activity overload, but accepts any Context, such as the application
        // context.
        String result = "";
        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            System.out.print("packageName = "+packageName+", packageManager = "+packageManager.toString());
            appInfo = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData.containsKey(key)) {
                result = (String) appInfo.metaData.get(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
