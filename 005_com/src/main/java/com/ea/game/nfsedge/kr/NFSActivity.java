/*
 * Hosts the game on top of GameActivity, supplying its layout, surface, splash and per-model
 * display choices. Startup is gated on external storage being mounted with at least
 * requiredStorageAvailable MB free; only then are native crash dumps, MultiSDK and initalise set
 * up. Native code drives the SDK through SDKCall, which posts login, exit and floating-window
 * requests to the UI thread, and the SDK listener reports logins back as JSON through
 * nativeOnSDKCallback. The listener ends the process on logout or exit, and each lifecycle
 * callback forwards to MultiSDK before the superclass. The static NFSActivityInstance is set at
 * the start of onCreate and is read by resource lookups and by the static getTextureCompression,
 * so those depend on onCreate having run.
 */
package com.ea.game.nfsedge.kr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import com.ea.ironmonkey.GameActivity;
import com.ea.ironmonkey.MessageBox;
import com.ea.ironmonkey.ResourceHelper;
import com.multi.sdk.ISdkResultListener;
import com.multi.sdk.LoginResult;
import com.multi.sdk.MultiSDK;
import com.multi.sdk.MultiSdkAccount;
import com.multi.sdk.PayResult;
import com.multi.sdk.SDKCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.NativeCrashManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NFSActivity extends GameActivity
{
    private static final int DOWNLOAD_REQUEST_CODE = 18082014;
    public static final String PREFS_NAME = "GamePrefsFile";

    public static final String TAG = "Nfs14Activity";
    /**
     * Assigned first thing in onCreate; static helpers and resource lookups read it, so they must
     * not run before an activity has been created.
     */
    private static NFSActivity NFSActivityInstance;
    /**
     * Replaced in onCreate by the manifest meta-data value of the same name when that value is
     * non-empty; used for native dump handling and for crash registration in onResume.
     */
    public static String HockeyApp_APP_ID = "YOUR_HOCKEYAPP_APP_ID";
    private static boolean isDownloadingOBB = false;
    /**
     * Filled from MultiSDK right after init in onCreate and stays empty if the storage checks
     * fail; the logout handling tests it for "202".
     */
    public static String ChannleID = "";
    /**
     * Compared with free space after truncation to whole megabytes in checkEnoughStorage.
     */
    private static int requiredStorageAvailable = 5; // in MB

    @Override
    protected void setMainContentView() 
    {
        // Set the main content view.
        setContentView(ResourceHelper.getLayoutId(NFSActivityInstance, "main"));
    }

    @Override
    protected SurfaceView findIsisSurfaceView() 
    {
        return (SurfaceView)findViewById(ResourceHelper.getId(NFSActivityInstance, "surfaceview"));
    }

    /**
     * Calls ViewConfiguration.hasPermanentMenuKey by reflection so a missing method cannot fail
     * the caller; when the method is absent or the invoke throws, result keeps its initial true,
     * and only a successful call lets the device's answer decide.
     */
    public static boolean hasPermanentMenuKey(ViewConfiguration vConfig)
    {
        boolean result = true;

        Class<?> classViewConfiguration = ViewConfiguration.class;
        Method methodHasPermanentMenuKey = null;
        try
        {
            methodHasPermanentMenuKey = classViewConfiguration.getMethod("hasPermanentMenuKey");
            if (methodHasPermanentMenuKey == null)
                return result;
        }
        catch (NoSuchMethodException e)
        {
            return result;
        }

        try
        {
            Boolean resultBoolean = (Boolean) methodHasPermanentMenuKey.invoke(vConfig);
            result = resultBoolean.booleanValue();
        }
        catch (InvocationTargetException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }

        return result;
    }

    @Override
    public boolean hasLockedMenu() 
    {
        boolean lockThisModel = false;
        // A Nexus 7 whose device is grouper or tilapia is always treated as locked, as is any
        // model containing QMV7; other devices depend on the menu-key check.
        if(Build.MODEL.contains("Nexus 7") && (Build.DEVICE.equals("grouper") || Build.DEVICE.equals("tilapia")))
        {
            lockThisModel = true;
        }
        return (hasPermanentMenuKey(ViewConfiguration.get(this)) || lockThisModel || Build.MODEL.contains("QMV7")); 
    }

    @Override
    public boolean enableImmersive()
    {
        // Immersive mode is off wherever the menu-key check returns true (including when it cannot
        // run) and for the listed models, matched by substring for SM-N915, SM-G925 and SM-G928
        // and by exact name for SCL24, SCV31 and 404SC.
        return !(hasPermanentMenuKey(ViewConfiguration.get(this)) || Build.MODEL.contains("SM-N915") || Build.MODEL.equals("SCL24") ||
                Build.MODEL.contains("SM-G925") || Build.MODEL.contains("SM-G928") || Build.MODEL.equals("SCV31") || Build.MODEL.equals("404SC"));
    }

    @Override
    public boolean enableRotationLock()
    {
        return true;
    }

    @Override
    public int GetSplashID()
    {
        return ResourceHelper.getDrawableId(NFSActivityInstance, "splash");
    }

    @Override
    public float getMaxContentScale()
    {
        return 4.0f;
    }

    @Override
    public void FindBestDeviceResolution()
    {
        SharedPreferences isisPref = getSharedPreferences(NFSActivity.PREFS_NAME, MODE_PRIVATE);
        // The limit saved by SaveNativeBufferWidthLimit, or 0 when none has been saved yet; it is
        // passed to native code unchanged.
        int nativeBufferWidthLimit = isisPref.getInt("NATIVE_BUFFER_WIDTH_LIMIT", 0);
        nativeFindBestDeviceResolution(nativeBufferWidthLimit);
    }

    public void SaveNativeBufferWidthLimit(int limit)
    {
        SharedPreferences isisPref = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor ed = isisPref.edit();
        ed.putInt("NATIVE_BUFFER_WIDTH_LIMIT", limit);
        // commit writes synchronously, so the next FindBestDeviceResolution reads the new limit.
        ed.commit();
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        Log.i(TAG, "onCreate");
        NFSActivityInstance = this;
        // Assigned before super.onCreate, so any override the base class invokes during its own
        // onCreate already sees a non-null instance.
        super.onCreate(savedInstanceState);

        // Read before the storage checks: onResume registers crash reporting with this ID either way.
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Only a non-empty meta-data value replaces the current ID; a NameNotFoundException is
            // printed and the existing ID is kept.
            if (!app.metaData.getString("HockeyApp_APP_ID").isEmpty())
                HockeyApp_APP_ID = app.metaData.getString("HockeyApp_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The && short-circuits, so free space is checked only once storage is mounted; each
        // failing check shows its own message box, and on failure no SDK setup or initalise
        // happens.
        if (checkStorageAvailable() && checkEnoughStorage()) 
        {
            //HockeyApp
            Constants.loadFromContext(this);

            // Constants.loadFromContext must run first because Breakpad is pointed at the files
            // path it fills in; handleDumpFiles then passes native dumps in that path to HockeyApp
            // under the app ID.
            nativeSetUpBreakpad(Constants.FILES_PATH);
            NativeCrashManager.handleDumpFiles(this, HockeyApp_APP_ID);
            MultiSDK.getInstance().init("YOUR_MULTISDK_APP_ID", "YOUR_MULTISDK_APP_KEY", this);
            ChannleID = MultiSDK.getInstance().getCurrChannel();

            // Logout success ends the process unless the channel contains "202"; the
            // no-third-party-exit code always ends it; other codes are ignored. onDestroy is
            // called by hand before System.exit(0) so MultiSDK and base clean-up run first.
            MultiSDK.getInstance().setSDKListener(new ISdkResultListener() {

                @Override
                public void onResult(int resultCode, String result) {
                    switch (resultCode) {
                        case SDKCode.CODE_LOGOUT_SUCCESS:
                            // Channel "202" handles the exit itself
                            if(!ChannleID.contains("202")) {
                                NFSActivity.this.onDestroy();
                                System.exit(0);
                            }
                            break;
                        case SDKCode.CODE_NO_3RD_EXIT_PROVIDER:
                            NFSActivity.this.onDestroy();
                            System.exit(0);
                            break;
                        default: break;
                    }
                }

                @Override
                public void onPayResult(PayResult result) {
                }

                @Override
                public void onLoginResult(LoginResult result) {
                    // If a put throws, the partly filled object is still sent, for example with
                    // only UserId or empty.
                    JSONObject thisJson = new JSONObject();
                    try {
                        thisJson.put("UserId", result.getCuid());
                        thisJson.put("Token", result.getToken());
                        thisJson.put("ChannleID", MultiSDK.getInstance().getCurrChannel());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    nativeOnSDKCallback("login", thisJson.toString());

                }
            });

            // Base initialisation runs only after all crash and SDK setup above.
            super.initalise();
        }
    }

    /**
     * Called with an event name that is matched by substring in the order login, exit,
     * hideFlatWin, showFlatWin, so the first match wins; for example "exit_login" goes to login.
     * InMsg is only logged, unmatched names are ignored, and each SDK call is run on the UI thread
     * through runOnUiThread.
     */
    public void SDKCall(String InEventName,String InMsg)
    {
        Log.i(TAG, "SDKCall event= " + InEventName);
        if (InEventName.contains("login")) {
            Log.i(TAG, "!!!SDKCall loigin Msg= " + InMsg);
            NFSActivityInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MultiSdkAccount.getInstance().login(NFSActivity.this);
                }
            });

        }
        else if (InEventName.contains("exit")) {
            Log.i(TAG, "!!!SDKCall exit Msg= " + InMsg);
            NFSActivityInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MultiSdkAccount.getInstance().exit(NFSActivity.this);
                }
            });
        }
        else if(InEventName.contains("hideFlatWin"))
        {
            Log.i(TAG, "!!!SDKCall hideFlatWin Msg= " + InMsg);
            NFSActivityInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MultiSdkAccount.getInstance().hideFloatWindow(NFSActivity.this);
                }
            });
        }
        else if(InEventName.contains("showFlatWin"))
        {
            Log.i(TAG, "!!!SDKCall showFlatWin Msg= " + InMsg);
            NFSActivityInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MultiSdkAccount.getInstance().showFloatWindow(NFSActivity.this);
                }
            });
        }
    }

    private static native void nativeFindBestDeviceResolution(int selectedBufferWidthLimit);

    /**
     * This and the following lifecycle overrides each forward to MultiSDK before calling the
     * superclass.
     */
    public void onPause() {
        MultiSDK.getInstance().onPause();
        super.onPause();
    }

    public void onResume() {
        MultiSDK.getInstance().onResume();
        super.onResume();

        // Crash reporting is registered again on every resume, using whatever app ID onCreate
        // left.
        checkForCrashes();
        checkForUpdates();
    }

    public void onNewIntent(Intent inIntent) {
        MultiSDK.getInstance().onNewIntent(inIntent);
        super.onNewIntent(inIntent);
    }

    public void onBackPressed() {
        MultiSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    public void onStop(){
        MultiSDK.getInstance().onStop();
        super.onStop();
    }

    public void onRestart(){
        MultiSDK.getInstance().onRestart();
        super.onRestart();
    }

    public void onDestroy(){
        MultiSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        MultiSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prints the obb asset names, then parses obb/obbinfo.xml and returns the first text event
     * after a texture_compression start tag (compared case-insensitively), whichever element that
     * text belongs to; for example <texture_compression>x</texture_compression> yields "x". It
     * returns "" when the file is missing, the tag is absent or parsing fails.
     */
    public static String getTextureCompression() 
    {
        AssetManager assetManager = NFSActivityInstance.getAssets();
        try 
        {
            String[] list = assetManager.list("obb");

            for (String file : list)
            {
                System.out.println(file);
            }
        } 
        catch (IOException e1) 
        {
            e1.printStackTrace();
        }
        // try-with-resources closes the stream on every path, including the early return from
        // inside the loop.
        try (InputStream istr = NFSActivityInstance.getAssets().open("obb" + File.separator + "obbinfo.xml"))
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser input = factory.newPullParser();
            input.setInput(istr, "UTF-8");

            int eventType = input.getEventType();

            boolean foundTextureCompression = false;
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if(eventType == XmlPullParser.START_TAG) 
                {
                    if (input.getName().equalsIgnoreCase("texture_compression")) 
                    {
                        foundTextureCompression = true;
                    }
                } 
                else if(eventType == XmlPullParser.TEXT) 
                {
                    if (foundTextureCompression)
                    {
                        System.out.println("Text "  + input.getText());
                        return input.getText();
                    }
                }
                eventType = input.next();
            }
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }

        return "";
    }

    private boolean checkStorageAvailable() 
    {
        boolean isAvailable = false;

        // Check the storage is mounted.
        Log.i(TAG, "checkStorage(): storage state = " + Environment.getExternalStorageState());
        // Both mounted and mounted read-only count as available; any other state shows a message
        // box with a title, a description and one negative button, and returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) 
        {
            isAvailable = true;
        }
        else 
        {
            // Storage not mounted, stop the game because we can't do IO.
            MessageBox msgBox = new MessageBox(   this, 
                    getString(ResourceHelper.getStringId(NFSActivityInstance, "STORAGE_ERROR_TITLE")),
                    getString(ResourceHelper.getStringId(NFSActivityInstance, "STORAGE_ERROR_DESC")),
                    null,
                    getString(ResourceHelper.getStringId(NFSActivityInstance, "STORAGE_ERROR_NEG_BTN")),
                    0,
                    null );
        }

        return isAvailable;
    }

    private boolean checkEnoughStorage()
    {
        boolean isAvailable = false;

        // Check we have enough space to launch the game
        File esd_root = Environment.getExternalStorageDirectory();
        long bytesAvailable = esd_root.getFreeSpace();
        // Integer division truncates: 5,242,879 bytes gives 4 MB, which is below 5 and fails,
        // while 5,242,880 bytes gives 5 and passes.
        long megAvailable = bytesAvailable / 1024 / 1024;

        Log.i(TAG, "checkStorage(): available = " + megAvailable + "(" + bytesAvailable + ")");

        if (megAvailable < requiredStorageAvailable) 
        {
            // Not enough free space on the device, stop the game
            MessageBox msgBox = new MessageBox(   this, 
                    "",
                    getString(ResourceHelper.getStringId(NFSActivityInstance, "STORAGE_INSUFFICIENT")),
                    null,
                    getString(ResourceHelper.getStringId(NFSActivityInstance, "STORAGE_ERROR_NEG_BTN")),
                    0,
                    null );
        } 
        else 
        {
            isAvailable = true;
        }

        return isAvailable;
    }

    private void checkForCrashes() {
        // The listener returns true from shouldAutoUploadCrashes, so pending crash reports are
        // sent without prompting the user.
        CrashManager.register(this, HockeyApp_APP_ID, new CrashManagerListener() {
            @Override
            public boolean shouldAutoUploadCrashes() {
                return true;
            }
        });
    }

    private void checkForUpdates() {
    }

    /**
     * Receives the event name and the JSON string built in onLoginResult.
     */
    private static native void nativeOnSDKCallback(String event, String msg);
    private static native void nativeSetUpBreakpad(String filePath);

}
