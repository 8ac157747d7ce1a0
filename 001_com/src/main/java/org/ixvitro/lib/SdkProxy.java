/*
 * Bridges game-side calls to an SDK adapter: each static sdk_ method checks that an SdkInterface
 * has been registered, then runs the matching adapter method on the UI thread of
 * Cocos2dxActivity.sContext, and results come back through the native sdkCallBack. The adapter is
 * stored statically, so initSdkInterface, reached through getInstance(), must run before any call;
 * until then the void calls do nothing and sdk_getFlag_function returns "DEFAULT". Logging of each
 * call under the tag "zzy" stays off unless logEnable is set.
 */
package org.ixvitro.lib;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SdkProxy {
    public static boolean logEnable = false;
    private static SdkProxy proxy = null;
    /**
     * When false, sdk_openCharge_function calls the adapter directly on the caller's thread
     * instead of posting to the UI thread.
     */
    public static boolean runOnUiThread_charge = true;
    private static SdkInterface sdkInterface = null;

    private SdkProxy() {
    }

    public static SdkProxy getInstance() {
        if (proxy == null){
            proxy = new SdkProxy();
        }
        return proxy;
    }

    /**
     * Implemented in native code; SdkInterface's static helpers and Util.shareSuccess also report
     * back through it.
     */
    protected static native void sdkCallBack(String callbackName, int ret, String msg);

    public static void sdk_changeAccount_function() {
        if(logEnable) {
            Log.i("zzy", "sdk_changeAccount_function");
        }

        if(sdkInterface != null) {
            // The null check happens now, but the runnable reads sdkInterface again when it runs
            // on the UI thread.
            Cocos2dxActivity.sContext.runOnUiThread(new Runnable() {
                public void run() {
                    SdkProxy.sdkInterface.sdk_changeAccount_function();
                }
            });
        }

    }

    public static void sdk_extendFunc_function(final String msg) {
        if(logEnable) {
            Log.i("zzy", "sdk_extendFunc_function");
        }

        if(sdkInterface != null) {
            Cocos2dxActivity.sContext.runOnUiThread(new Runnable() {
                public void run() {
                    SdkProxy.sdkInterface.sdk_extendFunc_function(msg);
                }
            });
        }

    }

    public static String sdk_getFlag_function() {
        if(logEnable) {
            Log.i("zzy", "sdk_getFlag_function");
        }

        // Runs on the caller's thread, since a value must be returned right away.
        return sdkInterface != null?sdkInterface.sdk_getFlag_function():"DEFAULT";
    }

    public static void sdk_init_function() {
        if(logEnable) {
            Log.i("zzy", "sdk_init_function");
        }

        if(sdkInterface != null) {
            Cocos2dxActivity.sContext.runOnUiThread(new Runnable() {
                public void run() {
                    SdkProxy.sdkInterface.sdk_init_function();
                }
            });
        }

    }

    public static void sdk_openCharge_function(final String info) {
        if(logEnable) {
            Log.i("zzy", "sdk_openCharge_function");
        }

        if(sdkInterface != null) {
            if(runOnUiThread_charge) {
                Cocos2dxActivity.sContext.runOnUiThread(new Runnable() {
                    public void run() {
                        SdkProxy.sdkInterface.sdk_openCharge_function(info);
                    }
                });
            } else {
                sdkInterface.sdk_openCharge_function(info);
            }
        }

    }

    public static void sdk_openLogin_function() {
        if(logEnable) {
            Log.i("zzy", "sdk_openLogin_function");
        }

        if(sdkInterface != null) {
            Cocos2dxActivity.sContext.runOnUiThread(new Runnable() {
                public void run() {
                    SdkProxy.sdkInterface.sdk_openLogin_function();
                }
            });
        }

    }

    public static void sdk_openUcenter_function() {
        if(logEnable) {
            Log.i("zzy", "sdk_openUcenter_function");
        }

        if(sdkInterface != null) {
            Cocos2dxActivity.sContext.runOnUiThread(new Runnable() {
                public void run() {
                    SdkProxy.sdkInterface.sdk_openUcenter_function();
                }
            });
        }

    }

    public static void sdk_setRoleInfor_function(final String roleInfo) {
        if(logEnable) {
            Log.i("zzy", "sdk_setRoleInfor_function");
        }

        if(sdkInterface != null) {
            Cocos2dxActivity.sContext.runOnUiThread(new Runnable() {
                public void run() {
                    SdkProxy.sdkInterface.sdk_setRoleInfor_function(roleInfo);
                }
            });
        }

    }

    /**
     * Sets the shared static adapter, so every instance and every static call sees the latest one
     * registered.
     */
    public void initSdkInterface(SdkInterface sdkInterface) {
        SdkProxy.sdkInterface = sdkInterface;
    }
}
