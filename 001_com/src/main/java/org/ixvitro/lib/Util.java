/*
 * Static device and app helpers; most read system services or the package manager through
 * Cocos2dxHelper.getActivity(), so that activity must exist when they are called. installApk moves
 * or copies a downloaded package to a fixed file on external storage and opens the system
 * installer, and shareSuccess sends a share result as JSON to native code through
 * SdkProxy.sdkCallBack.
 */
package org.ixvitro.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    public static String getDeviceID() {
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSystem() {
        return Build.VERSION.RELEASE;
    }

    public static double getFreeMemorySize() {
        ActivityManager am = (ActivityManager)Cocos2dxHelper.getActivity().getSystemService("activity");
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Available memory in bytes from the activity manager, widened to double.
        return info.availMem;
    }

    public static String getIPAddress() {
        WifiManager wifiManager = (WifiManager)Cocos2dxHelper.getActivity().getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // The int holds the address lowest byte first, so 0x0100A8C0 becomes 192.168.0.1.
        return (ipAddress & 255) + "." + (ipAddress >>> 8 & 255) + "." + (ipAddress >>> 16 & 255) + "." + (ipAddress >>> 24 & 255);
    }

    /**
     * Returns 0 when no connectivity service or active network is found, 1 for an active non-Wi-Fi
     * network and 2 for Wi-Fi.
     */
    public static int getNetworkState() {
        int ret = 0;
        ConnectivityManager manager = (ConnectivityManager)Cocos2dxHelper.getActivity().getSystemService("connectivity");
        if(manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null) {
                ret = 1;
                if(info.getType() == ConnectivityManager.TYPE_WIFI) {
                    ret = 2;
                }
            }
        }

        return ret;
    }

    public static double getPhysicalMemorySize() {
        double ret = 0.0D;

        try {
            // Only the first line is read; on Linux that is the MemTotal line, given in kB.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line = reader.readLine();
            String[] fields = line.split("\\s+");

            for(int i = 0; i < fields.length; ++i) {
                Log.i(line, fields[i] + '\t');
            }

            // A line like "MemTotal: 2048000 kB" splits into three fields, and 2048000 * 1024
            // gives 2097152000 bytes.
            ret = Long.valueOf(fields[1]).longValue() * 1024;
            reader.close();
        } catch (IOException e) {
            return ret;
        }

        return ret;
    }

    public static String getSDCardPath() {
        boolean canWritable = Environment.getExternalStorageState().equals("mounted");
        // Falls back to the system root directory when external storage is not in the mounted
        // state.
        return canWritable?Environment.getExternalStorageDirectory().getPath():Environment.getRootDirectory().getPath();
    }

    public static int getVersionCode() {
        int versionCode = 0;

        try {
            versionCode = Cocos2dxHelper.getActivity().getPackageManager().getPackageInfo(Cocos2dxHelper.getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static void installApk(final String path) {
        final File source = new File(path);
        // Any earlier file at this fixed name is deleted first so the rename below can take its
        // place.
        File temp = new File(getSDCardPath(), "bigdevil.apk");
        if(temp.exists()) {
            temp.delete();
        }

        // renameTo returns false when the move cannot be done, for example across file systems;
        // then the bytes are copied in 1 KB chunks and the source stays in place.
        if(!source.renameTo(temp)) {
            try (FileInputStream in = new FileInputStream(path);
                 FileOutputStream out = new FileOutputStream(temp.getPath())) {
                byte[] buffer = new byte[1024];

                int bytesRead;
                while(-1 != (bytesRead = in.read(buffer))) {
                    out.write(buffer, 0, bytesRead);
                }
            } catch (Exception e) {
                // Any open or write error prints a message and returns without starting the
                // installer.
                System.out.println("存储空间已满");
                return;
            }
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + temp.getPath()), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Cocos2dxHelper.getActivity().startActivity(intent);
    }

    public static boolean isWXInstall(Context context) {
        boolean ret = false;
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
        if(packageList != null) {
            for(int i = 0; i < packageList.size(); ++i) {
                PackageInfo info = packageList.get(i);
                if(info.packageName.equals("com.tencent.mm")) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    public static void shareSuccess(String flag) {
        // Only the four listed flags produce a callback; null or any other value is ignored.
        if(flag != null && (flag.equals("WX") || flag.equals("SINAWB") || flag.equals("QQ") || flag.equals("FB"))) {
            try {
                JSONObject json = new JSONObject();
                json.put("f", "share");
                JSONObject body = new JSONObject();
                body.put("t", flag);
                body.put("ret", 0);
                json.put("body", body);
                // For flag QQ the message holds f "share" and a body with t "QQ" and ret 0, sent
                // as an extendFunc callback with code 0.
                SdkProxy.sdkCallBack("extendFunc", 0, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
