/*
 * Singleton facade over the account plugin that ReflectFactory builds for TYPE_LOGIN. init must
 * run after the plugin map is filled and the activity is stored; otherwise iAccount stays null and
 * every call is quietly skipped. Most calls are posted to the main thread. Each is then checked
 * with the plugin by method name through isFuncitonSupport before being forwarded with the
 * caller's activity.
 */
package com.multi.sdk;

import android.app.Activity;

import java.util.Map;

public class MultiSdkAccount {
    private static MultiSdkAccount account;
    /**
     * Null until init, and also when no class is mapped for TYPE_LOGIN or building it fails.
     */
    private IAccount iAccount;

    public static MultiSdkAccount getInstance() {
        if (account == null) {
            account = new MultiSdkAccount();
        }
        return account;
    }

    /**
     * Each call replaces any earlier plugin with a newly built instance.
     */
    public void init() {
        iAccount = (IAccount) ReflectFactory.getInstance().initComponent(
                MultiSDK.TYPE_LOGIN);
    }

    /**
     * Unlike the other calls, login has no support check, and ctx is not passed on.
     */
    public void login(final Activity ctx) {
        // iAccount is read only when the runnable runs, so an init that finishes before then still
        // lets the login through.
        MultiSDK.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                if (iAccount != null) {
                    iAccount.login();
                }
            }
        });
    }

    /**
     * With no plugin loaded, this returns false instead of asking the plugin.
     */
    public boolean isFunctionSupport(final String funcName) {
        if (iAccount == null) {
            return false;
        }
        return iAccount.isFuncitonSupport(funcName);
    }

    public void showFloatWindow(final Activity ctx) {
        if (iAccount != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    // The plugin is asked with the exact method name, so each name here must match
                    // what the plugin recognises.
                    if (isFunctionSupport("showFloatWindow")) {
                        iAccount.showFloatWindow(ctx);
                    }
                }
            });
        }
    }

    public void hideFloatWindow(final Activity ctx) {
        if (iAccount != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isFunctionSupport("hideFloatWindow")) {
                        iAccount.hideFloatWindow(ctx);
                    }
                }
            });
        }
    }

    public void destoryFloatWindow(final Activity ctx) {
        if (iAccount != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isFunctionSupport("destoryFloatWindow")) {
                        iAccount.destoryFloatWindow(ctx);
                    }
                }
            });
        }
    }

    public void logout(final Activity ctx) {
        if (iAccount != null) {
            // Unlike the other calls, logout runs on the caller's thread instead of being posted.
            if (isFunctionSupport("logout")) {
                iAccount.logout(ctx);
            }
        }
    }

    public void accountSwitch(final Activity ctx) {
        if (iAccount != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isFunctionSupport("accountSwitch")) {
                        iAccount.accountSwitch(ctx);
                    }
                }
            });
        }
    }

    public void exit(final Activity ctx) {
        if (iAccount != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isFunctionSupport("exit")) {
                        iAccount.exit(ctx);
                    }
                }
            });
        }
    }

    public void pause(final Activity ctx) {
        if (iAccount != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isFunctionSupport("pause")) {
                        iAccount.pause(ctx);
                    }
                }
            });
        }
    }

    public void submitData(Map<String, String> data, final Activity ctx) {
        if (iAccount != null) {
            // The map reference is passed as is, so the plugin sees its contents as they are when
            // the runnable runs, not at the call.
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isFunctionSupport("submitData")) {
                        iAccount.submitData(data, ctx);
                    }
                }
            });
        }
    }

}
