/*
 * Wraps a channel SDK (the Sdk, User, Payment and Platform singletons) behind one singleton that a
 * game calls for init, login, role sync, payment, exit and Activity lifecycle events. init reads
 * yx_game_info.properties from assets and then starts the channel init. The init notifier's
 * onSuccess registers the login, logout, switch, pay and exit notifiers, sets initSuccess and
 * replays any login that doLogin parked while init was pending. A channel login stores the uid and
 * token in SessionUtils, and saveToken hands this object to the proxy's mix/userInfoV2 request;
 * refreshUserInfo takes a successful sync result and errorUserinfo a failed one. showPay stores an
 * order for pay to convert later. Flags such as isLoggingIn, sdkInitInvoked and
 * runtimePermissionFlowActive, together with delayed runnables on a main-thread handler, stop
 * these steps from running twice.
 */
package im.yixin.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.icefoxuc.Extend;
import com.icefoxuc.Payment;
import com.icefoxuc.Platform;
import com.icefoxuc.Sdk;
import com.icefoxuc.User;
import com.icefoxuc.entity.GameRoleInfo;
import com.icefoxuc.entity.OrderInfo;
import com.icefoxuc.entity.UserInfo;
import com.icefoxuc.notifier.ExitNotifier;
import com.icefoxuc.notifier.InitNotifier;
import com.icefoxuc.notifier.LoginNotifier;
import com.icefoxuc.notifier.LogoutNotifier;
import com.icefoxuc.notifier.PayNotifier;
import com.icefoxuc.notifier.SwitchAccountNotifier;

import im.yixin.sdk.base.utils.FcmPayUtil;
import im.yixin.sdk.base.utils.HeartbeatTask;
import im.yixin.sdk.base.utils.PreferUtils;
import im.yixin.sdk.base.utils.ProxyUtils;
import im.yixin.sdk.base.utils.SessionUtils;
import im.yixin.sdk.base.utils.SystemUtils;
import im.yixin.sdk.base.utils.ToastUtils;
import im.yixin.sdk.interf.YxSdkEventListener;
import im.yixin.sdk.services.bean.FusionBean;
import im.yixin.sdk.services.bean.YxLoginErrorMsg;
import im.yixin.sdk.services.bean.YxLogincallBack;
import im.yixin.sdk.services.bean.YxOrderInfo;
import im.yixin.sdk.services.bean.YxPayFaildInfo;
import im.yixin.sdk.services.bean.YxPaySuccessInfo;
import im.yixin.sdk.ui.widget.ExitLoginDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 易信 SDK 封装类
 *
 * 统一封装渠道 SDK 的调用，对外提供初始化、登录、支付、生命周期等接口
 */
public class YxSdk {

    private final String TAG = "YxSdk";

    /**
     * Filled from yx_game_info.properties by init, and each stays null if its key is absent.
     * doCommitInitSdk will not start the channel init while thirdGameId or thirdKey is null.
     */
    private String gameName;
    private String thirdGameId;
    private String thirdKey;
    private String thirdType;
    private String yxGameId;
    private String yxGameKey;
    /**
     * Trimmed, with a default of "0". Only the exact value "1" selects landscape in
     * doCommitInitSdk.
     */
    private String isLandScape;

    /**
     * Set together by scheduleTimeout and cleared together by outTimeout, which acts only when
     * both are non-null.
     */
    private Timer timer = null;
    private TimerTask timerTask;
    /**
     * The last login result handed to the game. refreshUserInfo sets it, a new doLogin and a
     * channel logout clear it, and doLogin replays it inside the debounce window.
     */
    private YxLogincallBack logincallBack;
    private Gson mGson;

    /**
     * Created lazily by getInstance. Every notifier field and method works on this one object.
     */
    private static YxSdk instance;
    private UserInfo currentUserInfo;
    /**
     * The Activity given to init. It is used for the channel init, for runOnUiThread in
     * refreshUserInfo, and as the fallback Activity for login, role sync and logout.
     */
    public Activity context;
    /**
     * init must run before any channel callback, because the notifier code calls this listener
     * directly.
     */
    private YxSdkEventListener sdkEventListener;
    /** 渠道 initListener.onSuccess 后才置为 true */
    private boolean initSuccess = false;
    /** 防止重复调用 doCommitInitSdk 导致渠道重复 init */
    private volatile boolean sdkInitInvoked = false;
    /** onResume 兜底只投递一次 */
    private boolean initFallbackScheduled = false;
    /** 防止同一时间弹出多个权限说明框 */
    private boolean runtimePermissionFlowActive = false;
    /**
     * Handler on the main looper that owns the storage-permission timeout and the init fallback,
     * so that removeCallbacks can withdraw them by reference.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks of the storage request that is waiting for a system result.
     * onRequestPermissionsResult, the timeout or the decline path takes them and clears them, so
     * each runs at most once.
     */
    private Runnable pendingStorageGrantedRunnable;
    private Runnable pendingStorageNotGrantedRunnable;
    private Runnable storagePermissionTimeoutRunnable;
    private Runnable initFallbackRunnable;

    /**
     * A doLogin call within this many milliseconds of the last login success starts no new login.
     * Example: a success at t=10000 and a call at t=13000 give 3000 < 5000, so the call is ignored
     * and the cached callback is sent again.
     */
    private static final long LOGIN_DEBOUNCE_MS = 5000;

    /**
     * Marks the download storage request. The dialog's positive button sets the awaiting flag only
     * for this code, and onRequestPermissionsResult handles results only for this code.
     */
    private static final int REQ_STORAGE_FOR_DOWNLOAD = 1000012;
    /**
     * True from the moment the system storage prompt is requested until its result arrives. The 4
     * s timeout acts only while this is still true, so a result that arrives first disarms it.
     */
    private volatile boolean awaitingStoragePermissionSystemResult = false;

    /**
     * Activity of a login that was requested before init finished. initListener.onSuccess takes
     * it, clears it and posts doLogin. A later request replaces an earlier one.
     */
    private Activity pendingLoginContext = null;
    /** 防止重复点击导致多次登录请求 */
    private boolean isLoggingIn = false;
    /** 记录上一次登录成功时间戳 */
    private long lastLoginSuccessTime = 0;

    /**
     * Only the latest order is kept. pay converts it for the channel, and payListener.onSuccess
     * reports it.
     */
    private YxOrderInfo pendingOrderInfo;

    private YxSdk() {
        mGson = new Gson();
    }

    public static YxSdk getInstance() {
        if (null == instance) {
            instance = new YxSdk();
        }
        return instance;
    }

    public YxSdkEventListener getSdkEventListener() {
        return sdkEventListener;
    }

    /**
     * 开启心跳
     */
    public void scheduleTimeout() {
        // Runs HeartbeatTask at once and then every 5 * 60 * 1000 = 300000 ms. Each call builds a
        // new Timer, so loginResultRunnable calls outTimeout first to stop the previous one.
        timer = new Timer();
        timerTask = new HeartbeatTask();
        timer.schedule(timerTask, 0, 5 * 60 * 1000);
    }


    /**
     * 关闭心跳
     */
    public void outTimeout() {
        // Cancelling the Timer ends its thread and purge drops cancelled tasks. Both fields are
        // then nulled, so a second call does nothing.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void saveToken(String loginType, String extra) {
        // Reads the session token and third user id from SessionUtils, so it must run after the
        // login or switch notifier has stored them. It also sends thirdType, both game ids, device
        // info, the login type, extra and the current time in milliseconds.
        ProxyUtils.getHttpProxy().userInfoV2(this, "mix/userInfoV2", SessionUtils.getSession(), "", thirdType, yxGameId, thirdGameId, SystemUtils.getDeviceInfo(), SessionUtils.getThirdUserId(), loginType, extra, String.valueOf(System.currentTimeMillis()));
    }


    /**
     * Only a code of "1" is acted on. The returned data string becomes the stored third user id
     * and both ids in the callback. The token takes the form thirdType_session; for example, type
     * A and session tok give A_tok. Real-name status counts as verified only when proveStatus is
     * 1.
     */
    public void refreshUserInfo(FusionBean bean) {
        Log.d(TAG, String.format("易信同步信息成功 result = %s", mGson.toJson(bean)));
        if ("1".equals(bean.getCode())) {

            SessionUtils.putThirdUserId(bean.getData());
            Log.d(TAG, String.format("更新正式用户ID thirdUserId = %s", bean.getData()));

            logincallBack = new YxLogincallBack(
                    bean.getData(),
                    bean.getData(),
                    String.format("%s_%s", thirdType, SessionUtils.getSession()),
                    (bean.getRealNameInfo().getProveStatus() == 1),
                    SessionUtils.getBirthday(),
                    bean.getRealNameInfo().getAge()
            );
            Log.d(TAG, String.format("登陆回调 callback uid = %s", bean.getData()));
            // Delivered through loginResultRunnable on the UI thread, which also restarts the
            // heartbeat and clears isLoggingIn.
            context.runOnUiThread(loginResultRunnable);
        }
    }


    /**
     * Clears isLoggingIn after reporting, so the next doLogin is accepted.
     */
    public void errorUserinfo(Integer code, String msg) {
        Log.d(TAG, String.format("易信同步信息失败 msg = %s", msg));
        sdkEventListener.onLoginFailed(new YxLoginErrorMsg(code, msg));
        isLoggingIn = false;
    }


    public void autoLogin(Activity context) {
        Log.d(TAG, "autoLogin() called with: context = [" + context + "]");
        // 未初始化时 doLogin 会挂起请求，初始化完成后再执行；防抖也在 doLogin 内判断
        doLogin(context);
    }

    /**
     * Does nothing before channel init succeeds or when the map is null. Any exception is logged
     * and swallowed, so the caller never sees an error.
     */
    public void syncInfo(Map<String, String> info, int type) {
        Log.d(TAG, "syncInfo() called with: map = [" + info + "], type = [" + type + "]");
        try {
            if (!initSuccess || info == null) return;

            // 构建 GameRoleInfo 对象（兼容多种 key 命名并使用默认值兜底）
            GameRoleInfo gameRoleInfo = buildGameRoleInfo(info);
            // Kept for showPay and pay, which read role name, server name and level from the session.
            SessionUtils.putRoleName(gameRoleInfo.getGameRoleName());
            SessionUtils.putServiceName(gameRoleInfo.getServerName());
            SessionUtils.putLevel(gameRoleInfo.getGameUserLevel());

            // Type 1 passes true as the third argument of setGameRoleInfo, and every other type
            // passes false. The session values above are stored in both cases.
            boolean uploadToChannel = (type == 1);
            User.getInstance().setGameRoleInfo(context, gameRoleInfo, uploadToChannel);
        } catch (Exception e) {
            Log.e(TAG, "syncInfo error: " + e.getMessage());
        }
    }

    /**
     * 根据原始 map 构建 Quick SDK 的 GameRoleInfo，缺失的字段使用默认值
     */
    private GameRoleInfo buildGameRoleInfo(Map<String, String> src) {
        // For each field, the keys are tried in order and the first non-empty value wins; if none
        // is found, the default is used. Example: a map with role_id "77" and no roleId gives role
        // id "77", while a missing serverId and server_id gives "1". The role create time defaults
        // to the current Unix time in seconds.
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(getOrDefaultMulti(src, "1", "serverId", "server_id"));
        info.setServerName(getOrDefaultMulti(src, "default", "serverName", "server_name"));
        info.setGameRoleID(getOrDefaultMulti(src, "1", "roleId", "role_id"));
        info.setGameRoleName(getOrDefaultMulti(src, "default", "roleName", "role_name"));
        info.setGameUserLevel(getOrDefaultMulti(src, "1", "level", "role_level", "gameUserLevel"));
        info.setVipLevel(getOrDefaultMulti(src, "0", "vipLevel", "vip_level"));
        info.setGameBalance(getOrDefaultMulti(src, "0", "money", "game_balance", "gameRoleBalance"));
        info.setPartyName(getOrDefaultMulti(src, "default", "partyName", "party_name"));
        info.setPartyId(getOrDefaultMulti(src, "0", "partyId", "party_id"));
        info.setRoleCreateTime(getOrDefaultMulti(src, String.valueOf(System.currentTimeMillis() / 1000), "roleCreateTime", "role_create_time"));
        info.setGameRoleGender(getOrDefaultMulti(src, "default", "roleGender", "role_gender", "gameRoleGender"));
        info.setGameRolePower(getOrDefaultMulti(src, "0", "rolePower", "role_power", "gameRolePower"));
        info.setPartyRoleId(getOrDefaultMulti(src, "0", "partyRoleId", "party_role_id"));
        info.setPartyRoleName(getOrDefaultMulti(src, "default", "partyRoleName", "party_role_name"));
        info.setProfessionId(getOrDefaultMulti(src, "0", "professionId", "profession_id"));
        info.setProfession(getOrDefaultMulti(src, "default", "profession"));
        info.setFriendlist(getOrDefaultMulti(src, "无", "friendlist", "friendList"));
        return info;
    }

    private String getOrDefault(Map<String, String> src, String key, String def) {
        String v = src.get(key);
        return (v == null || v.isEmpty()) ? def : v;
    }

    /**
     * An empty string counts as missing, the same as null. A null map or key array returns def,
     * and null keys are skipped.
     */
    private String getOrDefaultMulti(Map<String, String> src, String def, String... keys) {
        if (src == null || keys == null) return def;
        for (String k : keys) {
            if (k == null) continue;
            String v = src.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return def;
    }


    public void init(Activity context, YxSdkEventListener sdkEventListener) {
        init(context, sdkEventListener, false);
    }


    /**
     * The context and listener are stored before the properties are read, because doInitSdk checks
     * the context and the init notifier calls the listener. If the file is missing or unreadable,
     * the exception is caught and shown as a toast, and thirdGameId and thirdKey stay null, so
     * later doLogin and fallback calls skip init as well.
     */
    public void init(Activity context, YxSdkEventListener sdkEventListener, boolean isFullScreen) {
        Log.d(TAG, "init() called with: context = [" + context + "]");
        ToastUtils.init(context);
        this.context = context;
        PreferUtils.openFile(context);
        SystemUtils.saveChannelId(context);
        this.sdkEventListener = sdkEventListener;
        /**
         * 读取 assets 中的易信配置
         */
        try (InputStream in = context.getApplicationContext().getAssets().open("yx_game_info.properties")) {
            Properties prop = new Properties();
            // Read as UTF-8 so that non-ASCII values load correctly; Properties.load on a raw
            // InputStream would assume ISO-8859-1.
            prop.load(new InputStreamReader(in, "utf-8"));
            gameName = prop.getProperty("gameName");
            thirdGameId = prop.getProperty("thirdGameId");
            thirdKey = prop.getProperty("thirdKey");
            thirdType = prop.getProperty("thirdType");
            yxGameId = prop.getProperty("yxGameId");
            yxGameKey = prop.getProperty("yxGameKey");
            isLandScape = prop.getProperty("isLandScape", "0").trim();
            doInitSdk();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("assets:yx_game_info.properties配置文件出错");
        }
    }

    /**
     * Skips the channel init when no Activity has been stored.
     */
    private void doInitSdk() {
        if (YxSdk.getInstance().context == null) {
            return;
        }
        doCommitInitSdk();
    }

    /**
     * Runtime permissions exist from API 23 (M) onward. Below that level, callers treat every
     * permission as granted.
     */
    private static boolean isRuntimePermissionsSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * A null Activity counts as not granted. Below API 23 the permission is always reported as
     * granted.
     */
    private static boolean hasPermission(Activity act, String permission) {
        if (act == null) return false;
        if (!isRuntimePermissionsSupported()) return true;
        return ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 先弹用途说明框，用户点「申请权限」后调起系统授权，再执行 afterSystemDialogInvoked；
     * 用户拒绝或 Activity 已结束时回调 negativeCallback。
     */
    private void showSingleRuntimePermissionPurposeDialog(
            final Activity act,
            final String title,
            final String purpose,
            final String permission,
            final int requestCode,
            final Runnable negativeCallback,
            final Runnable afterSystemDialogInvoked) {
        // A finishing Activity goes straight to negativeCallback. While another explanation dialog
        // is open, this returns without calling either callback, so the storage caller checks the
        // flag itself before getting here.
        if (act == null || act.isFinishing()) {
            if (negativeCallback != null) {
                negativeCallback.run();
            }
            return;
        }
        if (runtimePermissionFlowActive) {
            return;
        }
        // Set before posting, so a second call made before the dialog appears is turned away.
        // Every way out of the dialog clears the flag again.
        runtimePermissionFlowActive = true;
        postUI(new Runnable() {
            @Override
            public void run() {
                // Checked again, because the Activity may have finished between the post and this
                // run.
                if (act.isFinishing()) {
                    runtimePermissionFlowActive = false;
                    if (negativeCallback != null) {
                        negativeCallback.run();
                    }
                    return;
                }
                new AlertDialog.Builder(act)
                        .setTitle(title)
                        .setMessage(purpose)
                        .setCancelable(false)
                        .setNegativeButton("暂不申请", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                runtimePermissionFlowActive = false;
                                if (negativeCallback != null) {
                                    negativeCallback.run();
                                }
                            }
                        })
                        .setPositiveButton("申请权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cleared before the system prompt, so the lock covers only this
                                // dialog. The wait for the system answer is tracked by
                                // awaitingStoragePermissionSystemResult instead.
                                runtimePermissionFlowActive = false;
                                if (requestCode == REQ_STORAGE_FOR_DOWNLOAD) {
                                    awaitingStoragePermissionSystemResult = true;
                                }
                                ActivityCompat.requestPermissions(act, new String[]{permission}, requestCode);
                                // Runs right after the request is made, not after its result. For
                                // storage, it starts the 4 s timeout.
                                if (afterSystemDialogInvoked != null) {
                                    afterSystemDialogInvoked.run();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /** 在主线程调起渠道用户登录 */
    private void invokeChannelUserLogin(final Activity loginAct) {
        // Posted to the main thread. If the Activity has finished or the channel login throws,
        // isLoggingIn is cleared so doLogin can be tried again.
        postUI(new Runnable() {
            @Override
            public void run() {
                if (loginAct == null || loginAct.isFinishing()) {
                    isLoggingIn = false;
                    return;
                }
                try {
                    User.getInstance().login(loginAct);
                } catch (Exception e) {
                    Log.e(TAG, "User.getInstance().login: " + e.getMessage());
                    isLoggingIn = false;
                }
            }
        });
    }

    /**
     * 下载前按需申请存储权限：未授权时先弹说明框再向系统申请。
     * 已授予或无需运行时授权时，直接执行 onGranted。
     */
    public void beginWriteStorageForDownloadIfNeeded(final Activity act, final Runnable onGranted, final Runnable onNotGranted) {
        // Without onGranted, nothing happens and onNotGranted is not called either.
        if (onGranted == null) {
            return;
        }
        if (act == null || act.isFinishing()) {
            if (onNotGranted != null) {
                onNotGranted.run();
            }
            return;
        }
        // If the permission is already held or the device is below API 23, onGranted runs at once
        // when on the main thread; otherwise it is posted there.
        if (!isRuntimePermissionsSupported()
                || hasPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            postUI(onGranted);
            return;
        }
        // Only one explanation flow runs at a time. A second request is refused with onNotGranted,
        // and the first request's stored callbacks are left as they are.
        if (runtimePermissionFlowActive) {
            Log.w(TAG, "已有权限说明流程进行中，本次下载暂不发起存储授权");
            if (onNotGranted != null) {
                postUI(onNotGranted);
            }
            return;
        }
        // Stored before the dialog so that onRequestPermissionsResult and the timeout can find
        // them.
        this.pendingStorageGrantedRunnable = onGranted;
        this.pendingStorageNotGrantedRunnable = onNotGranted;
        showSingleRuntimePermissionPurposeDialog(
                act,
                "存储权限",
                "为将安装包下载到设备存储空间，需要申请「存储」相关权限（访问照片、媒体与文件）。\n\n"
                        + "你可选择「暂不申请」取消本次下载，或选择「申请权限」在下一步向系统授权。",
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                REQ_STORAGE_FOR_DOWNLOAD,
                new Runnable() {
                    @Override
                    public void run() {
                        // Declining clears the wait flag, the timeout and the stored callbacks,
                        // then posts the captured onNotGranted parameter, since the field has just
                        // been nulled.
                        awaitingStoragePermissionSystemResult = false;
                        cancelStoragePermissionTimeout();
                        clearPendingStorageRunnables();
                        postUI(new Runnable() {
                            @Override
                            public void run() {
                                if (onNotGranted != null) {
                                    onNotGranted.run();
                                }
                            }
                        });
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        scheduleStoragePermissionTimeout();
                    }
                }
        );
    }

    private void clearPendingStorageRunnables() {
        pendingStorageGrantedRunnable = null;
        pendingStorageNotGrantedRunnable = null;
    }

    /** 发起系统授权后 4s 内未收到 onRequestPermissionsResult 回调时，按未授权处理 */
    private void scheduleStoragePermissionTimeout() {
        // Removes any earlier timeout first, so at most one is pending.
        cancelStoragePermissionTimeout();
        storagePermissionTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                storagePermissionTimeoutRunnable = null;
                // A result that arrived first has already cleared the flag, so the timeout does
                // nothing.
                if (!awaitingStoragePermissionSystemResult) {
                    return;
                }
                awaitingStoragePermissionSystemResult = false;
                Log.w(TAG, "未收到存储权限授权结果回调，视为未授权");
                // Kept in a local before the field is cleared, so the not-granted callback runs
                // exactly once; the granted one stays, so a grant that comes later still runs it.
                final Runnable n = pendingStorageNotGrantedRunnable;
                pendingStorageNotGrantedRunnable = null;
                if (n != null) {
                    n.run();
                }
            }
        };
        // Fires 4000 ms after the system prompt was requested, unless onRequestPermissionsResult,
        // a decline or the start of channel init withdraws it first.
        uiHandler.postDelayed(storagePermissionTimeoutRunnable, 4000L);
    }

    private void cancelStoragePermissionTimeout() {
        if (storagePermissionTimeoutRunnable != null) {
            uiHandler.removeCallbacks(storagePermissionTimeoutRunnable);
            storagePermissionTimeoutRunnable = null;
        }
    }

    /**
     * Once sdkInitInvoked is set it stays set, so doLogin and the onResume fallback cannot start a
     * second channel init.
     */
    private void doCommitInitSdk() {
        if (sdkInitInvoked) {
            return;
        }
        // The config is checked before the flag is set, so a call made before init loaded the
        // properties does not block a later attempt.
        if (thirdGameId == null || thirdKey == null) {
            Log.w(TAG, "doCommitInitSdk: 配置未就绪（init 未加载 yx_game_info），跳过，避免错误 init 导致无法弹登录");
            return;
        }
        cancelStoragePermissionTimeout();
        // The onResume fallback is withdrawn because init is starting now.
        cancelInitFallbackRunnable();
        sdkInitInvoked = true;
        boolean isLandscape = "1".equals(isLandScape);
        // The init notifier and orientation are set on Platform before Sdk.init, so the notifier
        // is in place when init reports its result.
        Platform.getInstance().setInitNotifier(initListener).setIsLandScape(isLandscape);
        Sdk.getInstance().init(getInstance().context, thirdGameId, thirdKey);
    }


    public void initData(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    public void doLogin(Activity context) {
        // 防抖：正在登录中直接返回
        if (isLoggingIn) {
            Log.d(TAG, "doLogin() 被调用，但登录正在进行中，忽略此次请求");
            return;
        }

        // 防抖：距上次登录成功不足 LOGIN_DEBOUNCE_MS 时忽略
        long now = System.currentTimeMillis();
        // A value of 0 means no login has succeeded yet, so the first call is never debounced.
        if (lastLoginSuccessTime > 0 && now - lastLoginSuccessTime < LOGIN_DEBOUNCE_MS) {
            Log.d(TAG, String.format("doLogin() 被调用，但距离上次登录成功仅 %d ms，忽略此次请求", now - lastLoginSuccessTime));
            // 有缓存的登录回调时重新下发
            if (logincallBack != null) {
                Log.d(TAG, "doLogin() 使用缓存的登录回调");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkEventListener.onLoginSuccess(logincallBack);
                    }
                });
            }
            return;
        }

        if (!initSuccess) {
            Log.d(TAG, "doLogin() SDK 尚未初始化，挂起登录请求等待初始化完成");
            // Only the latest parked Activity is kept. isLoggingIn is not set here, so repeated
            // calls before init simply replace it.
            pendingLoginContext = context;
            if (!sdkInitInvoked) {
                doCommitInitSdk();
            }
            return;
        }

        // Set before the channel login is posted. It is cleared by a channel login failure or
        // cancel, by errorUserinfo, by loginResultRunnable, by any switch-account callback, or by
        // a failed launch in invokeChannelUserLogin.
        isLoggingIn = true;
        // Cleared so the debounce path can never replay a callback from before this login.
        logincallBack = null;
        Log.d(TAG, "sdk 登陆方法执行 线程=" + Thread.currentThread().getName());
        // A null argument falls back to the Activity stored by init.
        invokeChannelUserLogin(context == null ? YxSdk.getInstance().context : context);
    }

    /**
     * Runs the runnable immediately when already on the main thread; otherwise it posts it there.
     * Callers therefore cannot count on it running later.
     */
    private void postUI(Runnable r) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }


    /**
     * Role name, server name and level come from the session values that syncInfo stored. When no
     * level is saved, "1" is used and merged into the remark before delegating.
     */
    public void showPay(Activity context, String goodsName, String goodsDes, String price,
                        String serverId, String roleId, String remark, String cpOrderId) {
        YxOrderInfo orderInfo = new YxOrderInfo();
        orderInfo.setCpOrderId(cpOrderId);
        orderInfo.setGoodsName(goodsName);
        orderInfo.setGoodsDes(goodsDes);
        orderInfo.setPrice(price);
        orderInfo.setServerId(serverId);
        orderInfo.setRoleId(roleId);
        orderInfo.setRoleName(SessionUtils.getRoleName());
        orderInfo.setServerName(SessionUtils.getServiceName());
        String level = SessionUtils.getLevel();
        if (level == null || level.isEmpty()) {
            level = "1";
        }
        String finalRemark = addLevelToRemark(remark, level);
        orderInfo.setRemark(finalRemark);
        showPay(context, orderInfo);
    }

    /**
     * 在 remark 中添加 level 参数
     * 若 remark 为 JSON 对象且不含 level，则在末尾追加 level
     *
     * @param remark 原始 remark（JSON 格式，如 {"key":"value"}）
     * @param level  角色等级
     * @return 带有 level 参数的 remark；remark 为空时返回 "{}"
     */
    private String addLevelToRemark(String remark, String level) {
        if (remark == null || remark.isEmpty()) {
            return "{}";
        }
        
        // Returns the remark unchanged if it is not wrapped in braces or already contains the
        // quoted text "level". Any exception also returns the remark as given.
        try {
            // 检查是否已经包含 level
            if (remark.trim().startsWith("{") && !remark.contains("\"level\"") && remark.trim().endsWith("}")) {
                // 在最后一个大括号前添加 level
                String temp = remark.substring(0, remark.lastIndexOf('}'));
                // An empty object takes no comma: "{}" gives {"level":"1"}.
                String comma = temp.trim().equals("{") ? "" : ",";
                // Example: remark {"a":"b"} with level 5 gives temp {"a":"b" and a comma, so the
                // result is {"a":"b","level":"5"}.
                return temp + comma + "\"level\":\"" + level + "\"}";
            }
            return remark;
        } catch (Exception e) {
            Log.e(TAG, "addLevelToRemark error: " + e.getMessage());
            return remark;
        }
    }

    /**
     * The order is stored before the check so that pay can read it later. FcmPayUtil receives the
     * order along with yxGameId, thirdType and thirdGameId.
     */
    public void showPay(Activity context, YxOrderInfo orderInfo) {
        Log.d(TAG, String.format("sdk 支付调用 orderInfo = %s", mGson.toJson(orderInfo)));
        pendingOrderInfo = orderInfo;
        FcmPayUtil fcmPayUtil = new FcmPayUtil(context, orderInfo, yxGameId, thirdType, thirdGameId);
        fcmPayUtil.checkFcm();
    }

    public void pay(Activity context) {
        // pay needs an order stored by showPay; without one, it only logs.
        if (pendingOrderInfo == null) {
            Log.e(TAG, "pay() called but pendingOrderInfo is null");
            return;
        }

        // A null or unparsable price is caught and leaves 0 for both price and amount.
        double priceValue = 0;
        try {
            priceValue = Double.parseDouble(pendingOrderInfo.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setGoodsID(pendingOrderInfo.getGoodsId());
        orderInfo.setGoodsName(pendingOrderInfo.getGoodsName());
        orderInfo.setGoodsDesc(pendingOrderInfo.getGoodsDes());
        // The channel order id is cpOrderId_yxGameId; for example, order 1001 and game 7 give
        // 1001_7. Price and amount are equal because the count is 1.
        orderInfo.setCpOrderID(String.format("%s_%s", pendingOrderInfo.getCpOrderId(), yxGameId));
        orderInfo.setPrice(priceValue);
        orderInfo.setCount(1);
        orderInfo.setAmount(priceValue);
        orderInfo.setExtrasParams(pendingOrderInfo.getRemark() != null ? pendingOrderInfo.getRemark() : "");

        if (Extend.getInstance().getChannelType() == 24) {
            orderInfo.setGoodsDesc("0");
        }

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Role fields that the stored order lacks fall back to the same defaults buildGameRoleInfo
        // uses. The remaining fields are fixed values, and the create time is set to now in
        // seconds.
        gameRoleInfo.setServerID(pendingOrderInfo.getServerId() != null ? pendingOrderInfo.getServerId() : "1");
        gameRoleInfo.setServerName(pendingOrderInfo.getServerName() != null ? pendingOrderInfo.getServerName() : "default");
        gameRoleInfo.setGameRoleID(pendingOrderInfo.getRoleId() != null ? pendingOrderInfo.getRoleId() : "1");
        gameRoleInfo.setGameRoleName(pendingOrderInfo.getRoleName() != null ? pendingOrderInfo.getRoleName() : "default");

        String level = SessionUtils.getLevel();
        if (level == null || level.isEmpty()) {
            level = "1";
        }
        gameRoleInfo.setGameUserLevel(level);

        gameRoleInfo.setVipLevel("0");
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setPartyName("default");
        gameRoleInfo.setPartyId("0");
        gameRoleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000));

        Payment.getInstance().pay(context, orderInfo, gameRoleInfo);
    }


    public Activity getContext() {
        return context;
    }


    /**
     * 显示悬浮窗（空实现，保持接口兼容）
     */
    public void showFloatView(Activity context) {
        Log.d(TAG, "showFloatView() - Quick SDK manages float view automatically");
        // Quick SDK automatically manages float window, no need to call manually
    }

    /**
     * 切换账号：重新调起渠道用户登录
     */
    public void switchAccount(Activity context) {
        // Ignored before init or when no usable Activity exists. It starts the channel login again
        // without setting isLoggingIn or checking the debounce window.
        Log.d(TAG, "switchAccount() called");
        if (!initSuccess) {
            return;
        }
        Activity act = context != null ? context : YxSdk.getInstance().context;
        if (act == null || act.isFinishing()) {
            return;
        }
        invokeChannelUserLogin(act);
    }

    /**
     * 移除悬浮窗（空实现）
     */
    public void removeFloatView() {
        Log.d(TAG, "removeFloatView() - Quick SDK manages float view automatically");
        
    }


    /**
     * 退出游戏
     * 渠道提供退出框时使用渠道退出，否则显示 ExitLoginDialog
     */
    public void exitLogin(Activity context) {
        // Before init, nothing happens. A failure to show ExitLoginDialog is only logged.
        Log.d(TAG, "exitLogin CALL");
        
        if (initSuccess) {
            if (com.icefoxuc.Platform.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit(context);
                return;
            } else {
                try {
                    new ExitLoginDialog(context).show();
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                    return;
                }
            }
        }
        
    }

    /**
     * 登出
     */
    public void logoutLogin() {
        // Only acts after init. The outcome arrives through userLogoutListener.
        Log.d(TAG, "logoutLogin CALL");
        if (initSuccess) {
            User.getInstance().logout(context);
        }
    }


    public void onCreate(final Activity activity) {
        Log.d(TAG, "onCreate() called");
        // Lifecycle calls are forwarded to the channel Sdk whether or not init has finished.
        Sdk.getInstance().onCreate(activity);
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume() called");
        Sdk.getInstance().onResume(activity);

        // 兜底：若 5s 后仍未 init，补调 doCommitInitSdk（只投递一次）
        if (!initSuccess && activity != null) {
            if (initFallbackScheduled) {
                return;
            }
            // Set before posting and never cleared, so only the first onResume that finds init
            // unfinished schedules the check.
            initFallbackScheduled = true;
            cancelInitFallbackRunnable();
            initFallbackRunnable = new Runnable() {
                @Override
                public void run() {
                    initFallbackRunnable = null;
                    // The check is skipped if init has since succeeded or already started, and
                    // also while a permission explanation dialog is open.
                    if (initSuccess || sdkInitInvoked) {
                        return;
                    }
                    if (runtimePermissionFlowActive) {
                        return;
                    }
                    Log.w(TAG, "onResume 兜底：仍未 init，补 doCommitInitSdk（多为 Activity 生命周期与 init 顺序异常）");
                    doCommitInitSdk();
                }
            };
            uiHandler.postDelayed(initFallbackRunnable, 5000L);
        }
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause() called");
        Sdk.getInstance().onPause(activity);
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart() called");
        Sdk.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart() called");
        Sdk.getInstance().onRestart(activity);
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop() called");
        Sdk.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy() called");
        Sdk.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent() called");
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called");
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        Log.d(TAG, "onBackPressed() called");
        // Before init, a back press does nothing here.
        if (initSuccess) {
            exitLogin(activity);
        }
        return;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged() called hasFocus=" + hasFocus);
        Sdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * 初始化回调监听
     */
    private final InitNotifier initListener = new InitNotifier() {

        // The notifiers are registered before initSuccess is set and before the game is told, so a
        // login started from onInitSuccess already has its listeners in place.
        @Override
        public void onSuccess() {
            Log.d(TAG, "sdk 初始化成功");
            // 设置相应的回调监听
            Platform.getInstance().setLoginNotifier(loginListener)
                    .setLogoutNotifier(userLogoutListener)
                    .setSwitchAccountNotifier(switchAccountNotifier)
                    .setPayNotifier(payListener)
                    .setExitNotifier(exitNotifier);

            initSuccess = true;

            cancelStoragePermissionTimeout();
            cancelInitFallbackRunnable();

            sdkEventListener.onInitSuccess("");

            // 如果有挂起的登录请求，初始化完成后立即执行
            if (pendingLoginContext != null) {
                Log.d(TAG, "sdk 初始化完成，执行挂起的登录请求");
                // The parked Activity is taken and cleared before posting, so it is used only
                // once. The posted doLogin then runs through its checks again after this callback
                // has returned.
                final Activity ctx = pendingLoginContext;
                pendingLoginContext = null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (initSuccess && ctx != null) {
                            doLogin(ctx);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailed(String msg, String extra) {
            // initSuccess stays false and sdkInitInvoked stays set, so later doLogin calls only
            // park their Activity.
            Log.d(TAG, String.format("sdk 初始化失败 msg=%s", msg));
            sdkEventListener.onInitFaild(msg);
        }
    };

    /**
     * 登录回调监听
     */
    private final LoginNotifier loginListener = new LoginNotifier() {

        // Login is not finished here. The uid and token go into the session and saveToken syncs
        // them, while isLoggingIn stays set until the sync outcome clears it.
        @Override
        public void onSuccess(UserInfo userInfo) {
            Log.d(TAG, String.format("sdk 登录成功 uid=%s", userInfo.getUID()));
            currentUserInfo = userInfo;

            SessionUtils.putThirdUserId(userInfo.getUID());
            SessionUtils.putSession(userInfo.getToken());

            saveToken("0", "");
        }

        @Override
        public void onFailed(String msg, String extra) {
            // Channel failure and cancel both report code -1 and release the login lock.
            Log.d(TAG, String.format("sdk 登录失败 msg=%s", msg));
            sdkEventListener.onLoginFailed(new YxLoginErrorMsg(-1, msg));
            isLoggingIn = false;
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "sdk 登录取消");
            sdkEventListener.onLoginFailed(new YxLoginErrorMsg(-1, "用户取消登录"));
            isLoggingIn = false;
        }
    };

    /**
     * 支付回调监听
     */
    private final PayNotifier payListener = new PayNotifier() {
        @Override
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            Log.d(TAG, String.format("SDK 支付成功 sdkOrderID=%s, cpOrderID=%s", sdkOrderID, cpOrderID));
            if (pendingOrderInfo != null) {
                sdkEventListener.onPaySuccessCallback(new YxPaySuccessInfo(
                        pendingOrderInfo.getCpOrderId(),
                        pendingOrderInfo.getServerId(),
                        pendingOrderInfo.getRoleId(),
                        pendingOrderInfo.getGoodsName(),
                        pendingOrderInfo.getGoodsDes(),
                        pendingOrderInfo.getCpOrderId()
                ));
            }
        }

        @Override
        public void onFailed(String sdkOrderID, String msg, String extrasParams) {
            Log.d(TAG, String.format("SDK 支付失败 msg=%s", msg));
            // Failure and cancel both report code "-1".
            sdkEventListener.onPayFaildCallback(new YxPayFaildInfo("-1", msg));
        }

        @Override
        public void onCancel(String sdkOrderID) {
            Log.d(TAG, "SDK 支付取消");
            sdkEventListener.onPayFaildCallback(new YxPayFaildInfo("-1", "用户取消支付"));
        }
    };


    /**
     * 用户登出回调监听
     */
    private final LogoutNotifier userLogoutListener = new LogoutNotifier() {

        @Override
        public void onSuccess() {
            Log.d(TAG, "sdk 登出成功");
            logincallBack = null;
            sdkEventListener.onLogoutLogin();
        }


        @Override
        public void onFailed(String msg, String extra) {
            Log.d(TAG, String.format("sdk 登出失败 msg=%s", msg));
        }
    };

    /**
     * A successful switch stores the new uid and token and syncs them like a login, but sets
     * isSwitch so that loginResultRunnable reports a logout instead of a login success. Every
     * outcome releases the login lock.
     */
    private final SwitchAccountNotifier switchAccountNotifier = new SwitchAccountNotifier() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            isLoggingIn = false;
            Log.d(TAG, String.format("sdk 切换账号成功 uid=%s", userInfo.getUID()));
            currentUserInfo = userInfo;
            SessionUtils.putThirdUserId(userInfo.getUID());
            SessionUtils.putSession(userInfo.getToken());
            isSwitch = true;
            saveToken("0", "");
        }

        @Override
        public void onCancel() {
            isLoggingIn = false;
            Log.d(TAG, "sdk 切换账号取消");
        }

        @Override
        public void onFailed(String msg, String extra) {
            isLoggingIn = false;
            Log.d(TAG, String.format("sdk 切换账号失败 msg=%s", msg));
        }
    };

    /**
     * Set only by a successful switch and consumed once by loginResultRunnable.
     */
    private boolean isSwitch = false;

    /**
     * 易信同步成功后在主线程下发登录结果；切换账号时改为通知登出
     */
    private final Runnable loginResultRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, String.format("sdk 登陆回调 isSwitch = %s", isSwitch));
            outTimeout();
            scheduleTimeout();
            if (isSwitch) {
                isSwitch = false;
                sdkEventListener.onLogoutLogin();
            } else {
                sdkEventListener.onLoginSuccess(logincallBack);
                lastLoginSuccessTime = System.currentTimeMillis();
            }
            isLoggingIn = false;
        }
    };


    /**
     * 游戏退出监听
     */
    private final ExitNotifier exitNotifier = new ExitNotifier() {

        @Override
        public void onSuccess() {
            Log.d(TAG, "sdk 退出成功");
            System.exit(0);
        }

        @Override
        public void onFailed(String msg, String extra) {
            Log.d(TAG, String.format("sdk 退出失败 msg=%s", msg));
        }
    };


    public void onConfigurationChanged(final Application context,
                                       Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged() called");
        Sdk.getInstance().onConfigurationChanged(newConfig);
        
    }

    public void appOnCreate(android.app.Application application, Context context) {
        Log.d(TAG, "appOnCreate() called");
        
    }

    public void appAttachBaseContext(Context context) {
        Log.d(TAG, "appAttachBaseContext() called");
        
    }

    /**
     * 运行时权限回调：转发给渠道 SDK，并处理存储权限申请结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to the channel Sdk first; only the download storage code is handled
        // further here.
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_STORAGE_FOR_DOWNLOAD) {
            return;
        }
        cancelStoragePermissionTimeout();
        awaitingStoragePermissionSystemResult = false;
        // Only the first entry counts because the request asks for a single permission. An empty
        // array, which an interrupted request produces, counts as denied.
        final boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
        // The callbacks are captured and then cleared so each runs at most once. If the timeout
        // has already run the not-granted callback, a later denial finds it null and does nothing,
        // while a later grant still runs onGranted.
        final Runnable ok = pendingStorageGrantedRunnable;
        final Runnable no = pendingStorageNotGrantedRunnable;
        clearPendingStorageRunnables();
        if (granted && ok != null) {
            postUI(ok);
        } else if (!granted && no != null) {
            postUI(no);
        } else if (granted && ok == null) {
            Log.w(TAG, "存储权限已授予但下载回调已失效，忽略");
        }
    }

    /**
     * Withdraws the pending onResume check. initFallbackScheduled stays set, so no new check is
     * posted.
     */
    private void cancelInitFallbackRunnable() {
        if (initFallbackRunnable != null) {
            uiHandler.removeCallbacks(initFallbackRunnable);
            initFallbackRunnable = null;
        }
    }

}
