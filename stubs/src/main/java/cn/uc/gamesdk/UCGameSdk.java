/*
 * Stand-in for the UC game SDK (the channel's account, pay and float-button service). Init checks the game id;
 * login and exit show a plain dialog whose buttons give the SDK's answer codes; exit() raises them as the events
 * 15 (exit) and 16 (exit cancelled) to the registered receivers' @Subscribe methods; pay answers unpaid (-500, the
 * player left the pay screen); the float button is a small view on the activity. Answers arrive on the main thread.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.uc.gamesdk.callback.IGameUserLogin;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk instance = new UCGameSdk();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean inited;
    private String sid;
    private UCCallbackListener<String> logoutListener;
    private Button floatButton;
    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("logout listener is null");
        }
        logoutListener = listener;
    }

    public void initSdk(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
                        UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("init listener is null");
        }
        this.activity = activity;
        inited = info.getGameId() > 0;
        Log.i(TAG, "init gameId=" + info.getGameId() + " cpId=" + info.getCpId() + " " + info.getOrientation());
        answer(listener, inited ? 0 : -2, inited ? "init success" : "invalid game id");
    }

    public void login(final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("login listener is null");
        }
        if (!inited) {
            answer(listener, -10, "not initialized");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("账号登录").setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The sid is made on the device as a random 32-hex-character value,
                        // whereas the public SDK gets the session id from UC's login service.
                        sid = UUID.randomUUID().toString().replace("-", "");
                        listener.callback(0, "login success");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-600, "login view closed");
                    }
                }).show();
    }

    public void login(UCCallbackListener<String> listener, IGameUserLogin hook, String title)
            throws UCCallbackListenerNullException {
        login(listener);
    }

    public String getSid() {
        return sid;
    }

    /** The UC server's session check, asked by a game server stand-in: is sid the session of the logged-in player. */
    public static boolean verifySession(String sid) {
        return sid != null && sid.equals(instance.sid);
    }

    public void logout() {
        sid = null;
        if (logoutListener != null) {
            answer(logoutListener, 0, "logout success");
        }
    }

    public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("pay listener is null");
        }
        Log.i(TAG, "pay amount=" + info.getAmount() + " cpOrder=" + info.getTransactionNumCP());
        // No pay screen opens in this stub and the answer is posted at once, whereas the public
        // SDK first shows its own pay screen.
        answer(listener, inited ? -500 : -10, null);
    }

    public void exitSDK(Activity activity, final UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("exit listener is null");
        }
        if (activity == null) {
            throw new UCMissActivityException("activity is null");
        }
        new AlertDialog.Builder(activity).setTitle("退出游戏？").setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-702, "exit");
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(-703, "continue");
                    }
                }).show();
    }

    public void exit(Activity activity, Object params) throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException("sdk not initialized");
        }
        Log.i(TAG, "exit");
        try {
            exitSDK(activity, new UCCallbackListener<String>() {
                public void callback(int code, String data) {
                    raise(code == -702 ? 15 : 16);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "exit " + e);
        }
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    private void raise(int event) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                for (int code : subscribe.event()) {
                    if (code == event) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                }
            }
        }
    }

    public void notifyZone(String zoneName, String roleId, String roleName) {
        Log.i(TAG, "notifyZone " + zoneName + "," + roleId + "," + roleName);
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }

    public void createFloatButton(Activity activity) {
        if (floatButton == null || floatButton.getContext() != activity) {
            floatButton = new Button(activity);
            floatButton.setText("UC");
            floatButton.setVisibility(View.GONE);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatButton,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void showFloatButton(Activity activity, double left, double top) {
        if (floatButton != null) {
            floatButton.setX((float) left);
            floatButton.setY((float) top);
            floatButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatButton(Activity activity) {
        if (floatButton != null) {
            floatButton.setVisibility(View.GONE);
        }
    }

    public void destoryFloatButton(Activity activity) {
        if (floatButton != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
            floatButton = null;
        }
    }

    private <T> void answer(final UCCallbackListener<T> listener, final int code, final T data) {
        main.post(new Runnable() {
            public void run() {
                listener.callback(code, data);
            }
        });
    }
}
