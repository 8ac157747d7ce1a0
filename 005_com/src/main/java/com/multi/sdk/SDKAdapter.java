/*
 * Connects a game to one of three vendor login SDKs, then to a shared tokeninfo server. initSDK
 * stores the activity, reads the config and starts vendor init. login checks that init has
 * finished and the network is up, then runs the vendor login. On vendor success, the vendor's
 * token data is posted to the server, signed with MD5 over app id, channel, data and app key, and
 * the server's reply becomes a LoginResult handed to MultiSDK. The state field is shared by the
 * entry points and most asynchronous callbacks. mActivity must be set by initSDK, logout or exit
 * before any routing, because every routing choice reads the package name through it.
 */
package com.multi.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.alterio.sdk.AlteRioSDK;
import com.alterio.sdk.LoginCallback;
import com.alterio.sdk.data.UserInfo;
import com.multi.sdk.utils.HttpCallBack;
import com.multi.sdk.utils.HttpUtils;
import com.multi.sdk.utils.MD5Util;
import com.multi.sdk.utils.SDKConfigData;
import com.multi.sdk.utils.SDKState;
import com.multi.sdk.utils.SDKUtils;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes init, login, logout and exit to AlteRioSDK, Matrix or UCGameSdk, picked by the last
 * segment of the package name ("ddl", "qh", anything else). Results reach the game through
 * MultiSDK.onResult with codes such as 0 no network, 1/2 init ok/fail, 4/5 login ok/fail, 8/9
 * logout ok/fail and 15 no exit screen.
 */
public class SDKAdapter {
    /**
     * Sole instance handed out by getInstance; the anonymous callbacks below write back into this
     * object's fields.
     */
    private static SDKAdapter adapter;
    /**
     * Last activity passed to initSDK, logout or exit. login does not set it, yet getPackName
     * reads it, so one of those three calls has to come first.
     */
    private Activity mActivity;
    private UCCallbackListener logoutListener = null;
    private UCLogLevel logLevel = UCLogLevel.DEBUG;
    /**
     * Progress marker written by the entry points and the vendor callbacks. login only goes past
     * init at StateInited or later, and most failures drop it back to StateInited so a new login
     * can start.
     */
    private SDKState state = SDKState.StateDefault;
	/**
	 * Passed to UCGameSdk.initSdk. It starts true and parseSDKParams only ever switches it to
	 * false (when debugModel is "1"), so a later config cannot turn it back on.
	 */
	private boolean debugMode = true;
    private String cpId = "";
    private String gameId = "";
    /**
     * Read with Boolean.parseBoolean when the UC parameters are built: only "true" in any letter
     * case gives landscape, while null or any other text gives portrait.
     */
    private String isLandScape = "true";
    private String noticeUrl = "";
    private String appId;
    private String appKey;
    /**
     * Set by parseSDKParams from the package segment: ddl gives "200", qh gives "203" and anything
     * else gives "202". It is sent with and signed into each tokeninfo request and stored in each
     * LoginResult.
     */
    private String channelId;
    private String packName = "";
    private String isUserChange = "true";
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter, so posted
     * work runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Receives the qh login panel's JSON result. A cancel reports nothing to the game and leaves
     * state at StateLogin; any other result goes on to the token exchange.
     */
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            if (!isCancelLogin(data)) {
                procGotTokenInfoResult(data);
            }
        }
    };

    /**
     * Receives the qh exit screen's JSON result. A "which" of 0 keeps the game running. Any other
     * value, including a missing one that optInt turns into -1, ends the app. Data that is not
     * JSON is only printed.
     */
    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            try {
                JSONObject jsonRes = new JSONObject(data);
                int which = jsonRes.optInt("which", -1);
                switch (which) {
                    case 0:
                        break;
                    default:
                        doGameKillProcessExit();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void doGameKillProcessExit() {
            mActivity.finish();
            // The kill is posted rather than run inline, so it happens on a later turn of
            // mHandler's looper, after this callback and the finish call have returned.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    };

    /**
     * Creates the adapter on the first call and returns that same object on every later call.
     */
    public static SDKAdapter getInstance() {
        if (adapter == null)
            adapter = new SDKAdapter();

        return adapter;
    }

    public void initSDK(Activity activity, SDKConfigData configData) {
        Log.e("MultiSDK", "外部调用初始化====");
        // The activity is stored before parsing, because parseSDKParams and sdkInitSDK both call
        // getPackName, which reads mActivity.
        mActivity = activity;
        parseSDKParams(configData);
        sdkInitSDK(activity);
    }

    //用户登出
    public void logout(Activity activity) {
        Log.e("MultiSDK", "外部调用登出====");
        // State drops to StateInited before the vendor call, so a later login goes straight to
        // sdkLogin whatever the logout outcome turns out to be.
        state = SDKState.StateInited;
        mActivity = activity;
        sdkLogout(activity);
    }

    //退出
    public void exit(Activity activity) {
        Log.e("MultiSDK", "外部调用登出====");
        // As in logout, state drops to StateInited before routing; any exit outcome comes from the
        // vendor path chosen in sdkExit.
        state = SDKState.StateInited;
        mActivity = activity;
        sdkExit(activity);
    }

    //用户登录
    public void login(Activity activity, SDKConfigData configData) {
        Log.e("MultiSDK", "外部调用登录====");
        // Any state declared before StateInited in SDKState only starts init here and no login
        // follows, so the caller calls login again after the init result. This branch does not
        // reparse the config; the values from the last parseSDKParams call are used.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            sdkInitSDK(activity);
        } else if (!SDKUtils.isNetworkAvailable(activity)) {
            MultiSDK.getInstance().onResult(
                    SDKCode.CODE_NO_NETWORK,
                    "The network now is unavailable");
        } else {
            // The config is reread on every login, so channelId and the UC ids follow the latest
            // SDKConfigData before the vendor login starts.
            parseSDKParams(configData);
            sdkLogin(activity);
        }
    }

    /**
     * Picks the vendor, registers a destroy hook for it and starts init. For ddl and qh the init
     * call returns before state is set to StateInited, and no init result code is sent. The UC
     * path leaves state at StateIniting until its callback runs.
     */
    public void sdkInitSDK(final Activity activity) {
        Log.e("MultiSDK", "调用sdk初始化====");
        // Local copy captured by the destroy listener, so the vendor torn down on destroy is the
        // one chosen here.
        final String packName = getPackName();
        state = SDKState.StateIniting;
        MultiSDK.getInstance().setActivityListener(
                new ActivityCallbackAdapter() {

                    @Override
                    public void onDestroy() {
                        if(packName.equals("ddl")) {
                            AlteRioSDK.onDestory();
                        } else if(packName.equals("qh")){
                            Matrix.destroy(activity);
                        } else {
                            ucSdkDestoryFloatButton(activity);
                        }        
                    }

                });
        if(packName.equals("ddl")) {
            // Uses mActivity rather than the activity argument; appId and appKey come from the
            // last parseSDKParams call.
            AlteRioSDK.init(mActivity, appId, appKey);
            state = SDKState.StateInited;
        } else if(packName.equals("qh")){
            Matrix.init(mActivity);
            state = SDKState.StateInited;
        } else {
            ucSdkInitSDK(activity);
        }
        
    }

    /**
     * Builds the UC parameters, installs the logout listener and calls initSdk. An init success is
     * accepted only while state is still StateIniting.
     */
    private void ucSdkInitSDK(final Activity activity) {
        Log.e("MultiSDK", "调用UC初始化====");
        state = SDKState.StateIniting;
        try {
            // Registers another activity listener, with empty pause and back handlers and a
            // destroy handler that removes the UC float button.
            MultiSDK.getInstance().setActivityListener(
                    new ActivityCallbackAdapter() {

                        @Override
                        public void onDestroy() {
                            UCGameSdk.defaultSdk().destoryFloatButton(activity);
                        }

                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onBackPressed() {
                        }

                    });
            GameParamInfo gpi = new GameParamInfo();
            // Integer.valueOf throws on a null or non-numeric cpId or gameId. The catch below then
            // reports init failure 2 and drops back to StateDefault, as a failed init callback does.
            gpi.setCpId(Integer.valueOf(cpId.trim()));
            gpi.setGameId(Integer.valueOf(gameId.trim()));
            // Server id 0, pay history on and user switching off are fixed values, not taken from
            // the config.
            gpi.setServerId(0);
            gpi.setEnablePayHistory(true);
            gpi.setEnableUserChange(false);
            if(Boolean.parseBoolean(isLandScape)) {
                gpi.setOrientation(UCOrientation.LANDSCAPE);
            } else {
                gpi.setOrientation(UCOrientation.PORTRAIT);
            }
            // Kept in a field and handed to UCGameSdk below. Status -10 reruns init and -11
            // restarts login. Status 0 reports logout success (8) and -2 reports logout failure
            // (9). Any other status is only logged, and no status changes state here.
            logoutListener = new UCCallbackListener<String>() {

                @Override
                public void callback(int statuscode, String msg) {
                    String logMsg = "游戏接收到用户退出通知。" + msg
                            + statuscode;
                    Log.e("MultiSDK", logMsg);
                    if (statuscode == -10) {
                        ucSdkInitSDK(activity);
                    } else if (statuscode == -11) {
                        ucSdkLogin(activity);
                    } else if (statuscode == 0) {
                        MultiSDK.getInstance().onResult(
                                SDKCode.CODE_LOGOUT_SUCCESS,
                                "uc logout成功");
                    } else if (statuscode == -2) {
                        MultiSDK.getInstance().onResult(
                                SDKCode.CODE_LOGOUT_FAIL,
                                "uc logout失败");
                    }
                }

            };
            try {
                // A listener-null exception here is only printed, and init still goes ahead.
                UCGameSdk.defaultSdk().setLogoutNotifyListener(logoutListener);
            } catch (UCCallbackListenerNullException e2) {
                e2.printStackTrace();
            }
            UCGameSdk.defaultSdk().initSdk(activity, logLevel, debugMode, gpi,
                    new UCCallbackListener<String>() {

                        @Override
                        public void callback(int code, String msg) {
                            Log.e("MultiSDK",
                                    "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"
                                            + code + ",debug:" + debugMode + "\n");
                            if (code == 0) {
                                // A success that arrives after state has left StateIniting is
                                // reported as init failure 2, and state is left as it is. For
                                // example, a logout or exit called during init has already set
                                // StateInited.
                                if (state != SDKState.StateIniting) {
                                    MultiSDK.getInstance().onResult(
                                            SDKCode.CODE_INIT_FAIL,
                                            "uc sdk init fail. not initing. curr state is:"
                                                    + String.valueOf(state));
                                } else {
                                    state = SDKState.StateInited;
                                    MultiSDK.getInstance().onResult(
                                            SDKCode.CODE_INIT_SUCCESS,
                                            "uc sdk init success");
                                }
                            } else {
                                // Any nonzero code resets state to StateDefault, so the next login
                                // call runs init again.
                                state = SDKState.StateDefault;
                                MultiSDK.getInstance().onResult(
                                        SDKCode.CODE_INIT_FAIL,
                                        "uc sdk init fail." + "err:" + msg);
                            }
                        }
                    });
        } catch (UCCallbackListenerNullException e1) {
            // This catch only prints. State stays at StateIniting and no result reaches the game,
            // unlike the general catch below.
            e1.printStackTrace();
        }

        catch (Exception e) {
            e.printStackTrace();
            state = SDKState.StateDefault;
            MultiSDK.getInstance().onResult(
                    SDKCode.CODE_INIT_FAIL,
                    "uc sdk init fail." + "err:" + e);
        }
    }

    /**
     * Without a network it reports code 0 and leaves state untouched. Otherwise it marks
     * StateLogin and opens the UC login.
     */
    public void ucSdkLogin(final Activity activity) {
        if (!SDKUtils.isNetworkAvailable(activity)) {
            MultiSDK.getInstance().onResult(
                    SDKCode.CODE_NO_NETWORK,
                    "The network now is unavailable");
            return;
        } else {
            try {
                state = SDKState.StateLogin;
                UCGameSdk.defaultSdk().login(new UCCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        switch (code) {// 判断登录是否成功
                            // -600 is only logged, so state stays at StateLogin.
                            case -600: {
                                String msgErr = "UCGameSdk登录接口返回数据:code=" + code
                                        + ",msg=" + msg;
                                Log.e("MultiSDK", msgErr);
                                break;
                            }
                            case -11: {
                                state = SDKState.StateInited;
                                break;
                            }
                            case -10: {
                                // 调用SDK接口进行初始化。
                                ucSdkInitSDK(activity);
                                break;
                            }
                            case 0: {
                                // On success the session id is wrapped as {"sid": ...}, the float
                                // button is created and shown, and the JSON goes to the tokeninfo
                                // exchange. The game gets its login result only from that
                                // exchange.
                                Log.e("MultiSDK", "UC SDK 登录成功");
                                state = SDKState.StateLogined;
                                String sid = UCGameSdk.defaultSdk().getSid();
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("sid", sid);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ucSdkCreateFloatButton(activity);
                                ucSdkShowFloatButton(activity);
                                getUCLoginApi(json.toString(), mActivity);

                                break;
                            }
                            default: {
                                // -11 and every unlisted code return to StateInited without
                                // sending a result code to the game.
                                state = SDKState.StateInited;
                                break;
                            }
                        }
                    }
                });

            } catch (UCCallbackListenerNullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads every key on each call and stores the getString results as returned; packName is
     * refreshed too. Example: for package com.example.qh, channelId becomes "203".
     */
    private void parseSDKParams(SDKConfigData configData) {
        appId = configData.getString("appId");
        appKey = configData.getString("appKey");
        gameId = configData.getString("gameId");
        cpId = configData.getString("cpId");
        noticeUrl = configData.getString("noticeurl");
        isLandScape = configData.getString("isLandScape");
        isUserChange = configData.getString("isUserChange");
        // equals is called on the returned value, so debugModel must be present in the config.
        if (configData.getString("debugModel").equals("1")) {
        	debugMode = false;
        }
        packName = getPackName();
        if(packName.equals("ddl")) {
            channelId = "200";
        } else if(packName.equals("qh")){
            channelId = "203";
        } else {
            channelId = "202";
        }
    }

    public void sdkLogin(final Activity activity) {
        // state becomes StateLogin before dispatch; each vendor's callback later moves it to
        // StateLogined or back to StateInited.
        state = SDKState.StateLogin;
        packName = getPackName();
        if (packName.equals("ddl")) {
            ddlLogin(activity);
        }else if(packName.equals("qh")){
            // The qh login panel is always requested with landscape true, whatever the isLandScape
            // field holds. Its answer goes to mLoginCallback.
            Intent intent = getLoginIntent(true, activity);
            Matrix.execute(activity, intent, mLoginCallback);
            
        } else {
            ucSdkLogin(activity);
        }
    }

    /**
     * All four handlers belong to one registration. loginSuccess forwards user id, name and token
     * to the tokeninfo exchange. The logout handler here is what reports the outcome of a later
     * sdkLogout for ddl.
     */
    public void ddlLogin(final Activity activity) {
        AlteRioSDK.login(new LoginCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                // 登录成功
                Log.e("MultiSDK", "ddlsdk登录成功====");
                // Set before the server confirms; getDdlLoginApi resets it to StateInited if the
                // exchange fails.
                state = SDKState.StateLogined;
                JSONObject json = new JSONObject();
                try {
                    json.put("UId", userInfo.getUserId());
                    json.put("UserName", userInfo.getUserName());
                    json.put("Token", userInfo.getToken());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                getDdlLoginApi(json.toString(), activity);
            }

            @Override
            public void loginFailed() {
                // 登录失败
                Log.e("MultiSDK", "ddlsdk登录失败====");
                state = SDKState.StateInited;
                MultiSDK.getInstance().onResult(
                        SDKCode.CODE_LOGIN_FAIL, "登录失败");
            }

            @Override
            public void logout() {
                // 登出成功
                Log.e("MultiSDK", "ddlsdk登出成功====");
                state = SDKState.StateInited;
                MultiSDK.getInstance().onResult(
                        SDKCode.CODE_LOGOUT_SUCCESS, "登出成功");
            }

            @Override
            public void visitorBindSuccess(String type) {
                // 游客绑定
                Log.e("MultiSDK", "游客绑定成功====");
            }
        });
        
    }

    /**
     * The username argument becomes the third LoginResult field, and the current channelId is
     * inserted before the token. All three callers pass an empty username.
     */
    private LoginResult encodeLoginResult(String uid, String name,
                                          String username, String token) {
        return new LoginResult(uid, name, username, channelId, token);
    }

    /**
     * When the qh panel's result holds a "data" object, only that object's JSON text is sent to
     * get360LoginApi. Otherwise login failure 5 is reported and state returns to StateInited.
     */
    private void procGotTokenInfoResult(String data) {

        String loginData = parseDataFromLoginResult(data);
        if (!TextUtils.isEmpty(loginData)) {
            Log.e("MultiSDK", "360登录成功====");
   
            try {
                JSONObject joData = new JSONObject(data)
                        .getJSONObject("data");
                // Passes mActivity rather than an argument; the activity parameter of
                // get360LoginApi is not read there.
                get360LoginApi(joData.toString(), mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e("MultiSDK", "360登录失败====");
            state = SDKState.StateInited;
            MultiSDK.getInstance().onResult(
                    SDKCode.CODE_LOGIN_FAIL, "登录失败");
        }

    }

    /**
     * Returns the "data" object as JSON text, or null when the input is not JSON or has no "data"
     * object. TextUtils.isEmpty treats that null as empty.
     */
    private String parseDataFromLoginResult(String loginRes) {
        String result = null;

        try {
            JSONObject joData = new JSONObject(loginRes)
                    .getJSONObject("data");
            result = joData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only a parsed result with errno missing or -1 counts as a cancel. {"errno":0} gives false.
     * Text that is not JSON also gives false, and procGotTokenInfoResult then reports a login
     * failure.
     */
    private boolean isCancelLogin(String data) {
        boolean result;
        try {
            JSONObject jsonRes = new JSONObject(data);

            // errno 为 -1（或缺失）时视为取消登录
            int errno = jsonRes.optInt("errno", -1);
            if (-1 == errno) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * The parameter hides the isLandScape field. The function code and flags below travel as plain
     * extras on an intent for ContainerActivity, which sdkLogin hands to Matrix.execute.
     */
    private Intent getLoginIntent(boolean isLandScape, Activity activity) {
        final String KEY_FUNCTION_CODE = "function_code";
        final String KEY_SCREEN_ORIENTATION = "screen_orientation";
        final String KEY_LOGINPANEL_SHOW_CLOSE_ICON = "login_show_close_icon";
        final String KEY_SUPPORT_OFFLINE = "support_offline";
        final String KEY_SHOW_AUTOLOGIN_SWITCH = "show_autologin_switch";
        final String KEY_HIDE_WELCOM = "hide_wellcom";

        Intent intent = null;
        intent = new Intent(activity, ContainerActivity.class);

        intent.putExtra(KEY_SCREEN_ORIENTATION, isLandScape);// 横屏
        intent.putExtra(KEY_FUNCTION_CODE,
                257);
        intent.putExtra(KEY_LOGINPANEL_SHOW_CLOSE_ICON, false);
        intent.putExtra(KEY_SUPPORT_OFFLINE, false);// 是否支持离线登录
        intent.putExtra(KEY_SHOW_AUTOLOGIN_SWITCH, false); // 不显示自动登录选择框
        intent.putExtra(KEY_HIDE_WELCOM, false);

        return intent;
    }

    //登出
    public void sdkLogout(final Activity activity) {
        // For ddl the outcome arrives later through the logout handler registered in ddlLogin. qh
        // reports logout success (8) at once without calling Matrix. UC's outcome arrives through
        // logoutListener.
        packName = getPackName();
        if (packName.equals("ddl")) {
            AlteRioSDK.logout();
        }else if(packName.equals("qh")){
            MultiSDK.getInstance().onResult(
                    SDKCode.CODE_LOGOUT_SUCCESS, "360没有登出");  
        } else {
            ucSdkLogout(activity);
        }    
    }

    //退出
    public void sdkExit(final Activity activity) {
        // ddl reports code 15 at once and nothing else happens on that path. qh opens the Matrix
        // exit screen, and the other packages use UCGameSdk.exitSDK.
        packName = getPackName();
        if (packName.equals("ddl")) {
            MultiSDK.getInstance().onResult(
                    SDKCode.CODE_NO_3RD_EXIT_PROVIDER, "没有第三方退出界面");
        }else if(packName.equals("qh")){
            doSdkQuit(activity);   
        } else {
            ucSdkExit(activity);
        }
    }

    public void doSdkQuit(final Activity activity) {
        Intent intent = getQuitIntent(true, activity);
        // The choice made on the exit screen comes back to mQuitCallback, which may finish the
        // activity and kill the process.
        Matrix.invokeActivity(activity, intent, mQuitCallback);
    }

    private Intent getQuitIntent(boolean isLandScape, Activity activity) {
        // Same container activity as login, but the extras travel in a Bundle with their own
        // function code. doSdkQuit always passes landscape true.
        Bundle bundle = new Bundle();

        bundle.putBoolean("screen_orientation", isLandScape); // 横屏显示
        bundle.putInt("function_code", 2050);

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    // 取包名最后一段作为渠道标识
    public String getPackName(){
        // Example: com.multi.qh splits on literal dots into com, multi and qh, giving "qh"; a name
        // with no dot comes back whole. A failed package lookup returns "", which matches neither
        // ddl nor qh and so routes to UC.
        String[] segments;
        String result = "";
        try {
            String packageName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).packageName;
            segments = packageName.split("\\.");
            result = segments[segments.length - 1];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void ucSdkLogout(final Activity activity) {
        // The outcome comes back through logoutListener, set in ucSdkInitSDK, and not from this
        // call.
        UCGameSdk.defaultSdk().logout();
    }

    public void ucSdkExit(final Activity activity) {
        try {
            UCGameSdk.defaultSdk().exitSDK(activity,
                    new UCCallbackListener<String>() {

                        @Override
                        public void callback(int code, String msg) {
                            Log.e("MultiSDK", "退出码：" + code);
                            // Only code -702 passes this test. It removes the float button and
                            // ends the process with System.exit(0); every other code is only
                            // logged.
                            if (-703 != code && -702 == code) {
                                // 用户在游戏退出框中选择了退出游戏
                                SDKAdapter.getInstance().ucSdkDestoryFloatButton(activity);
                                System.exit(0);
                            }
                        }

                    });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCMissActivityException e) {
            e.printStackTrace();
        }


    }

    public void showFloatWindow(Activity activity) {
        packName = getPackName();
        // Only the UC path has a float button. For ddl and qh the call does nothing beyond
        // refreshing packName.
        if (packName.equals("ddl") || packName.equals("qh")) {

        } else {
            ucSdkCreateFloatButton(activity);
            ucSdkShowFloatButton(activity);
        }        
    }

    public void hideFloatWindow(Activity activity) {
        packName = getPackName();
        if (packName.equals("ddl") || packName.equals("qh")) {

        } else {
            ucSdkHideFloatButton(activity);
        }   
    }

    /**
     * Create and show go through MultiSDK.runMainThread, while destroy and hide below use
     * activity.runOnUiThread. ucSdkLogin and showFloatWindow both call create before show.
     */
    public void ucSdkCreateFloatButton(final Activity activity) {
        Log.e("MultiSDK", "创建悬浮窗");
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                UCGameSdk.defaultSdk().createFloatButton(activity);
            }
        });
    }


    public void ucSdkShowFloatButton(final Activity activity) {
        Log.e("MultiSDK", "显示悬浮窗");
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                UCGameSdk.defaultSdk().showFloatButton(activity, 100.0, 50.0);
            }
        });
    }

    /**
     * Called from the vendor destroy hooks and from the UC exit path just before System.exit.
     */
    public void ucSdkDestoryFloatButton(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk.defaultSdk().destoryFloatButton(activity);
            }
        });
    }

    public void ucSdkHideFloatButton(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk.defaultSdk().hideFloatButton(activity);
            }
        });
    }

    // The login server's tokeninfo address; the system property "multisdk.tokeninfo" sets another.
    private static String tokenInfoUrl() {
        return System.getProperty("multisdk.tokeninfo", "https://login-gateway.example/api/v1/tokeninfo");
    }

    /**
     * Signs with MD5 over appid + channelId + cinfo + appkey, without the lower-casing the ddl and
     * UC versions apply. Example: appid "10", channelId "203", cinfo {"a":1} and appkey "k" hash
     * the text 10203{"a":1}k. It always returns null; the outcome reaches the game asynchronously
     * through MultiSDK.onResult.
     */
    private String get360LoginApi(String cinfo, Activity activity) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("appid", MultiSDK.getInstance().getSDKVersionInfo().appid);
        map.put("channelid", channelId);
        map.put("cinfo", cinfo);
        map.put("device", "");

        map.put("sign", MD5Util.getMD5String(MultiSDK.getInstance().getSDKVersionInfo().appid + channelId
                + cinfo + MultiSDK.getInstance().getSDKVersionInfo().appkey));

        HttpUtils.doPost(tokenInfoUrl(),
                map, new HttpCallBack() {
                    @Override
                    public void doSucess(String result) {
                        Log.e("MultiSDK", "Multi登录成功====");
                        // Marked StateLogined on any HTTP success before the body is checked. A
                        // nonzero code or a bad body then resets it to StateInited.
                        state = SDKState.StateLogined;
                        try {
                            JSONObject json = new JSONObject(result);
                            // getInt throws when "code" is missing or not numeric, which leads to
                            // the -10003 failure below.
                            int code = json.getInt("code");
                            if (code == 0) {
                                JSONObject joData = json.getJSONObject("data");

                                // getString throws when id, token or name is missing, which also
                                // ends in the -10003 branch.
                                String uid = joData.getString("id");
                                String token = joData.getString("token");
                                String name = joData.getString("name");

                                LoginResult loginResult = encodeLoginResult(
                                        uid, name, "", token);
                                MultiSDK.getInstance().setLoginResult(loginResult);

                                MultiSDK.getInstance().onResult(
                                        SDKCode.CODE_LOGIN_SUCCESS, "登录成功");
                                // Success is signalled twice: a plain code 4 through onResult,
                                // then the full LoginResult through onLoginResult, after
                                // setLoginResult has stored it.
                                MultiSDK.getInstance().onLoginResult(loginResult);
                            } else {
                                state = SDKState.StateInited;
                                MultiSDK.getInstance().onResult(
                                        SDKCode.CODE_LOGIN_FAIL,
                                        "登录失败error=-10004");
                            }

                        } catch (JSONException e1) {
                            state = SDKState.StateInited;
                            MultiSDK.getInstance().onResult(
                                    SDKCode.CODE_LOGIN_FAIL,
                                    "登录失败 error=-10003");
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void doFailure(String exception, int errorCode) {
                        Log.e("MultiSDK", "Multi登录失败====");
                        // Transport failures pass the helper's errorCode into the message text, so
                        // the game can tell them apart from -10003 and -10004.
                        state = SDKState.StateInited;
                        MultiSDK.getInstance().onResult(
                                SDKCode.CODE_LOGIN_FAIL, "登录失败 error="
                                        + errorCode);
                    }
                });

        return null;
    }

    /**
     * Same request as get360LoginApi, but the whole concatenation is lower-cased before hashing,
     * cinfo's JSON included. Example: appid "AB", channelId "200", cinfo {"UId":"X"} and appkey
     * "K" hash the text ab200{"uid":"x"}k.
     */
    private String getDdlLoginApi(String cinfo, Activity activity) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("appid", MultiSDK.getInstance().getSDKVersionInfo().appid);
        map.put("channelid", channelId);
        map.put("cinfo", cinfo);
        map.put("device", "");

        map.put("sign", MD5Util.getMD5String((MultiSDK.getInstance().getSDKVersionInfo().appid + channelId
                + cinfo + MultiSDK.getInstance().getSDKVersionInfo().appkey).toLowerCase()));

        HttpUtils.doPost(tokenInfoUrl(),
                map, new HttpCallBack() {
                    @Override
                    public void doSucess(String result) {
                        Log.e("MultiSDK", "Multi获取登录成功====");
                        state = SDKState.StateLogined;
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            if (code == 0) {
                                JSONObject joData = json.getJSONObject("data");

                                // uid and token come from "data"; name stays empty because this
                                // reply is not read for one.
                                String uid = joData.getString("uid");
                                String token = joData.getString("token");
                                String name = "";

                                LoginResult loginResult = encodeLoginResult(
                                        uid, name, "", token);
                                MultiSDK.getInstance().setLoginResult(loginResult);

                                MultiSDK.getInstance().onResult(
                                        SDKCode.CODE_LOGIN_SUCCESS, "登录成功");
                                MultiSDK.getInstance().onLoginResult(loginResult);
                                Log.e("MultiSDK", "Multi登录成功====");
                            } else {
                                state = SDKState.StateInited;
                                MultiSDK.getInstance().onResult(
                                        SDKCode.CODE_LOGIN_FAIL,
                                        "登录失败error=-10004");
                            }

                        } catch (JSONException e1) {
                            state = SDKState.StateInited;
                            Log.e("MultiSDK", "Multi登录失败====");
                            MultiSDK.getInstance().onResult(
                                    SDKCode.CODE_LOGIN_FAIL,
                                    "登录失败 error=-10003");
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void doFailure(String exception, int errorCode) {
                        Log.e("MultiSDK", "Multi登录失败====");
                        state = SDKState.StateInited;
                        MultiSDK.getInstance().onResult(
                                SDKCode.CODE_LOGIN_FAIL, "登录失败 error="
                                        + errorCode);
                    }
                });

        return null;
    }

    /**
     * UC variant, signed like getDdlLoginApi. Its callbacks never change state, so state stays
     * StateLogined from ucSdkLogin whatever the server answers.
     */
    private String getUCLoginApi(String cinfo, Activity activity) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("appid", MultiSDK.getInstance().getSDKVersionInfo().appid);
        map.put("channelid", channelId);
        map.put("cinfo", cinfo);
        map.put("device", "");

        map.put("sign", MD5Util.getMD5String((MultiSDK.getInstance().getSDKVersionInfo().appid + channelId
                + cinfo + MultiSDK.getInstance().getSDKVersionInfo().appkey).toLowerCase()));

        HttpUtils.doPost(tokenInfoUrl(),
                map, new HttpCallBack() {
            @Override
            public void doSucess(String result) {
                Log.e("MultiSDK", "Multi登录成功====");
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 0) {
                        // Unlike the other two exchanges, the token is read from the top level of
                        // the reply, not from "data". optString yields "" for a missing token,
                        // accountId or nickName instead of throwing.
                        String token = json.optString("token");
                        JSONObject joData = json.getJSONObject("data");
                        String uid = joData.optString("accountId");
                        String name = joData.optString("nickName");
                        LoginResult loginResult = encodeLoginResult(
                                uid, name, "", token);
                        MultiSDK.getInstance().setLoginResult(loginResult);

                        MultiSDK.getInstance().onResult(
                                SDKCode.CODE_LOGIN_SUCCESS, "登录成功");
                        MultiSDK.getInstance().onLoginResult(loginResult);
                    } else {
                        // A nonzero server code reports -10004, while a body that is not JSON or
                        // lacks "code" or "data" reports -10003 below.
                        MultiSDK.getInstance().onResult(
                                SDKCode.CODE_LOGIN_FAIL,
                                "登录失败error=-10004");
                    }

                } catch (JSONException e1) {
                    MultiSDK.getInstance().onResult(
                            SDKCode.CODE_LOGIN_FAIL,
                            "登录失败error=-10003");
                    e1.printStackTrace();
                }
            }

            @Override
            public void doFailure(String exception, int errorCode) {
                Log.e("MultiSDK", "Multi登录失败====");
                MultiSDK.getInstance().onResult(
                        SDKCode.CODE_LOGIN_FAIL, "登录失败 error="
                        + errorCode);
            }
        });

        return null;
    }
}
