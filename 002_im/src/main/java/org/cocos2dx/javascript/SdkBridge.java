/*
 * Static callbacks that forward SDK events into the Cocos2d-x JavaScript layer by evaluating calls
 * on window.sdkBridge. Each method logs, then queues its script onto the GL thread through the
 * surface view's queueEvent, so evaluation never runs on the caller's thread. String payloads are
 * escaped and placed inside single quotes. The JavaScript side must define the exact handler names
 * used here, which mix cases: OnLoginSuccess and OnPaySuccess are capitalised, while onPayFail,
 * onInit and onLogout are not.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkBridge {
    public static void onAdShowSuccess() {
        Log.d("QuickSDK", "广告播放成功: " + "max");
        // 在GL线程中执行 JavaScript 代码
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onAdShowSuccess();");
            }
        });
    }
    public static void onAdShowFail() {
        Log.d("QuickSDK", "广告播放成功: " + "max");
        // 在GL线程中执行 JavaScript 代码
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onAdShowFail();");
            }
        });
    }
    public static void onInitSuccess() {
        Log.d("QuickSDK", "初始化完成: " + ", 消息: " + "");
        // 在GL线程中执行 JavaScript 代码
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // The JavaScript handler is onInit, not onInitSuccess.
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onInit();");
            }
        });
    }
    /**
     * userInfo is final so the anonymous Runnable can capture it; escaping happens later inside
     * run, on the GL thread.
     */
    public static void onLoginSuccess(final String userInfo) {
        Log.e("QuickSdkBridge", "登录成功: " + 3);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // For userInfo it's, the escaped text it\'s produces
                // window.sdkBridge.OnLoginSuccess('it\'s'); so the quote cannot end the literal
                // early.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.sdkBridge.OnLoginSuccess('%s');", escapeJs(userInfo)));
            }
        });
    }
    public static void onPaySuccess(final String payInfo) {
        Log.e("QuickSdkBridge", "支付成功: " + 3);

        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // Same quoting as login: the escaped payInfo sits inside single quotes in the
                // evaluated call.
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.sdkBridge.OnPaySuccess('%s');", escapeJs(payInfo)));
            }
        });
    }
    public static void onPayFail(final String errorInfo) {
        Log.e("QuickSdkBridge", "支付失败: " + 4);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("window.sdkBridge.onPayFail('%s');", escapeJs(errorInfo)));
            }
        });
    }
    public static void onLogout() {
        Log.e("QuickSdkBridge", "用户登出");
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.sdkBridge.onLogout();");
            }
        });
    }

    // 转义后可安全放入单引号 JavaScript 字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; doing it later would double the backslashes added for
        // quotes and line breaks. U+2028 and U+2029 are escaped because they end a line inside
        // string literals in older JavaScript engines.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
