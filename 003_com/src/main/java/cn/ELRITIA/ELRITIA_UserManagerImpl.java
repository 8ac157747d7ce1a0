/*
 * Connects a game's account and payment calls to the UC game SDK, passing each login and each
 * order through an application server before results go back to the game's listener and pay
 * callback. applicationInit reads manifest metadata and asset configuration into static
 * UCSdkConfig fields, which ucSdkInit later uses. doLogin opens the SDK login once init has
 * succeeded; otherwise it starts init, and init's success callback opens login itself. A
 * successful SDK login yields a session id that the inner task posts to the server, and the
 * server's user info becomes a WXUser passed to onLoginSuccess. Payment reuses that same task with
 * an empty token to create a server order, then opens the SDK pay screen with the returned order
 * id. setExtData must supply role data before paying, because the order is built from it.
 */
package cn.ELRITIA;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.ELRITIA.utils.APNUtil;
import cn.ELRITIA.utils.UCSdkConfig;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.callback.GameUserLoginResult;
import cn.uc.gamesdk.callback.IGameUserLogin;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.wx.onekeysdk.proxy.PayCallBack;
import com.wx.onekeysdk.proxy.SdkAccountListener;
import com.wx.onekeysdk.proxy.WXExitCallback;
import com.wx.onekeysdk.proxy.WXPayParams;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WXUtils;
import com.wx.onekeysdk.proxy.WX_PayInfo;
import com.wx.onekeysdk.proxy.WX_UserInfoListener;
import com.wx.onekeysdk.proxy.WX_UserInfoParser;
import com.wx.onekeysdk.proxy.WX_UserInfoVo;
import com.wx.onekeysdk.proxy.WX_UserManagerBase;
import com.wx.onekeysdk.proxy.utils.CallBackResult;
import com.wx.onekeysdk.proxy.utils.DataFromAssets;
import com.wx.onekeysdk.proxy.utils.HttpUtils;
import com.wx.onekeysdk.proxy.utils.IJsonParse;
import com.wx.onekeysdk.proxy.utils.JsonGenerator;
import com.wx.onekeysdk.proxy.utils.MLog;
import com.wx.onekeysdk.proxy.utils.ProgressUtil;
import com.wx.onekeysdk.proxy.utils.ResponseResultVO;
import com.wx.onekeysdk.proxy.utils.TRANSTYPE;
import com.wx.onekeysdk.proxy.utils.ToastUtils;
import com.wx.onekeysdk.proxy.utils.UrlRequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object implements the base manager's lifecycle hooks, the SDK account listener
 * (onGotAuthorizationCode) and the user-info listener (onGotUserInfo, onGotError) that the inner
 * task reports to, so all of them share the fields below.
 */
public class ELRITIA_UserManagerImpl extends WX_UserManagerBase implements SdkAccountListener, WX_UserInfoListener {
	private static ELRITIA_UserManagerImpl instance = null;
	
	/**
	 * Non-null once a login token exchange has started; doStartPay treats null as not logged in,
	 * and cancelling the login progress dialog resets it to null.
	 */
	private WX_UCLoginUserInfoTask mUserInfoTask;
	//游戏方提交的扩展数据bean，部分赋值至SDK
	private ElriTia_GameRole mGameRole;
    /**
     * Read from the assets config in initSDKData and used only to choose the SDK screen
     * orientation in ucSdkInit.
     */
    protected boolean mIsLandscape;
    private DataFromAssets dataFromAssets;
    private ProgressDialog mProgress;
    private WXPayParams mPayParams;
    private WX_PayInfo mUCPayInfo;
    private Activity mActivity;
    /**
     * Taken from the pay params in doStartPay; the SDK pay listener and the inner task's failure
     * paths report through it, so they assume doStartPay has already run.
     */
    private PayCallBack mPayCallBack;
    /**
     * Static holder of the game's custom object from the latest doLogin or doLogout; it is passed
     * back unchanged with every login success, login failure and logout notification.
     */
    private static Object customParams;
    WXExitCallback mParamExitCallback;

    private ELRITIA_UserManagerImpl() {
    }

    /**
     * Created on the first call; each later call returns the same object, so state set by one
     * lifecycle hook is seen by the next.
     */
    public static ELRITIA_UserManagerImpl getInstance() {
        if (instance == null) {
            instance = new ELRITIA_UserManagerImpl();
        }
        return instance;
    }

    private final static String TAG = "WX";
    protected static boolean isAccessTokenValid = true;

    /**
     * Set true by doLogout and by the SDK logout notification, and false by a successful SDK login
     * or a closed login screen; while true, doStartPay refuses to pay.
     */
    private boolean isLogout = false;
    /**
     * Becomes true only when the SDK init callback reports code 0; doLogin uses it to choose
     * between opening login and retrying init.
     */
    private boolean isInitSuccess = false;
    UCGameSdk ucSDK = UCGameSdk.defaultSdk();
    private WXUser wxUser;
    /**
     * Maps SDK pay status codes onto the game's pay callback: -10 re-reads config, re-initialises
     * and reports 1; -2 reports 1; -500 reports -1 as a cancel. Status 0 only logs, so a merely
     * submitted order sends nothing to the game from here, and other codes are ignored.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

        @Override
        public void callback(int statusCode, OrderInfo orderInfo) {
            MLog.d(TAG, "UCSDK.pay-->resultCode:" + statusCode);
            switch (statusCode) {
                case -10:
                    //没有初始化，需要游戏调用SDK初始化方法
                    applicationInit(mActivity);
                    // applicationInit has just re-read configuration; if init succeeds,
                    // ucSdkInit's callback also reopens the login screen.
                    ucSdkInit();
                    mPayCallBack.onPayCallback(1, "没有初始化");
                    break;

                default:
                    break;
            }
			/*
			 * 支付回调说明：status为0仅表示订单提交成功，并不表示用户已支付成功。
			 */
            if (statusCode == 0) {
                if (orderInfo != null) {
                    String orderId = orderInfo.getOrderId();
                    float orderAmount = orderInfo.getOrderAmount();
                    int payWay = orderInfo.getPayWay();
                    String payWayName = orderInfo.getPayWayName();

                    MLog.d(TAG, " 成功提交支付订单，但并不一定支付：" + orderId + "," + orderAmount + "," + payWay + "," + payWayName);

                }
            }
            if (statusCode == -2) {
                MLog.d(TAG, "失败充值");
                mPayCallBack.onPayCallback(1, "失败充值");
                return;
            }
            if (statusCode == -500) {
                MLog.d(TAG, "用户退出充值界面");
                mPayCallBack.onPayCallback(-1, "用户退出充值界面,取消支付");
                return;
            }

        }

    };

    /**
     * On code 0 the SDK session id becomes the token of a fresh user-info object, which
     * onGotTokenInfo sends to the application server; the game learns of success only after that
     * server reply. Code -11 reopens login, -10 re-initialises, and -600 only clears the logout
     * flag.
     */
    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

        @Override
        public void callback(int code, String msg) {
            MLog.d(TAG, "UCGameSdk登录接口返回数据:" + "code=" + code + ",msg=" + msg);

            switch (code) {
                case 0:// 成功
                    MLog.d(TAG, "1登录成功");
                    isLogout = false;
                    //登录成功后，初始化当前用户信息
                    mUCUserInfoVo = new WX_UserInfoVo();
                    // Replacing the object drops any earlier user id and order ids, so a later
                    // payment depends on the server reply filling them again.
                    mUCUserInfoVo.setToken(ucSDK.getSid());
                    //onGotTokenInfo访问v5服务端，获取用户信息，登录成功。
                    onGotTokenInfo(mActivity);
                    MLog.d(TAG, "登录成功,开始进入游戏界面");
                    /*************** 创建游戏内玩家悬浮按钮，游戏应在此显示悬浮按钮 ***************/
					double leftDist = UCSdkConfig.floatButtonLeftDistance;
					// Offsets come from expand params 3 and 4 parsed in initSDKData; if that parse
					// threw, these keep whatever UCSdkConfig held before.
					double upDist = UCSdkConfig.floatButtonUpDistance;
					ucSDK.createFloatButton(mActivity);
					ucSDK.showFloatButton(mActivity, leftDist, upDist);

                    break;
                case -10:// 没有初始化
                    //没有初始化就进行登录调用，需要游戏调用SDK初始化方法
                    MLog.d(TAG, "2没有初始化");
                    MLog.d(TAG, "没有初始化就进行登录调用，需要游戏调用SDK初始化方法");
                    ucSdkInit();
                    break;
                case -600:// 用户退出登录界面
                    isLogout = false;
                    MLog.d(TAG, "3登录退出");
                    MLog.d(TAG, "登录界面关闭，游戏需判断此时是否已登录成功进行相应操作");
                    break;
                case -11:// 没有登录
                    MLog.d(TAG, "4没有登录");
                    //进行SDK登录，需要游戏调用SDK登录方法
                    ucSdkLogin();
                    break;
            }
        }

    };
    /**
     * Current session: it holds only the token after SDK login, full user data after the server
     * reply, and also the order ids after an order is created. onGotError sets it to null, which
     * doStartPay checks.
     */
    private WX_UserInfoVo mUCUserInfoVo = new WX_UserInfoVo();

    /**
     * Must run before doLogin, since it loads dataFromAssets and the ids that ucSdkInit and
     * getUCPay read.
     */
    @Override
    public void applicationInit(Activity activity) {
        this.mActivity = activity;
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->applicationInit");
        initSDKData();
    }

    @Override
    public void onCreate(Activity activity) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->onCreate");
        this.mActivity = activity;
    }

    /**
     * Login opens at once when init has already succeeded. Otherwise init starts only if
     * checkNetwork finds a network, and init's success callback then opens login.
     */
    @Override
    public void doLogin(Activity activity, Object customObject) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->doLogin");
        this.mActivity = activity;
        customParams = customObject;
        MLog.d(TAG, "login...");
		if (isInitSuccess) {
			ucSdkLogin();
		} else {
			MLog.d(TAG, "九游UCSDK初始化失败，可能是访问UC服务器响应问题");
			// 判断网络，提示用户网络不给力
			if (checkNetwork()) {
				ucSdkInit();
			}
		}
    }

    /**
     * 访问v5服务端，获取用户信息
     *
     */
    protected void onGotTokenInfo(Activity activity) {
        // A new task is made for each login. Its progress dialog is kept in mProgress so the
        // task's end and error callbacks can dismiss it. Cancelling the dialog only drops the
        // mUserInfoTask reference; a request already posted still completes, and its success sets
        // mUserInfoTask again.
        mUserInfoTask = new WX_UCLoginUserInfoTask();
        mProgress = ProgressUtil.showByString(mActivity, "登录验证信息", "正在请求V5应用服务器，请稍候……",
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (null != mUserInfoTask) {
                            mUserInfoTask = null;
                        }
                    }
                });
        if (mUserInfoTask != null) {
            MLog.d(TAG, ".....请求应用服务器，用AccessToken换取UserInfo");
            // A non-empty token makes startWork build the login request rather than the
            // create-order request.
            mUserInfoTask.startWork(activity, mUCUserInfoVo.getToken(), this);
        }
    }

    @Override
    public void doLogout(Activity activity, Object customObject) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->logout");
        this.mActivity = activity;
        customParams = customObject;
        ucSDK.logout();
        // Set before notifying the game, so the SDK's own logout notification, which checks this
        // flag, does not call onLogout a second time.
        isLogout = true;
        getUserListener().onLogout(customObject);
    }

    @Override
    public void onDestroy(Activity activity) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->onDestroy");
        this.mActivity = activity;
        /*** 销毁悬浮按钮 ***/
        ucSDK.destoryFloatButton(mActivity);

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->onNewIntent");
    }

    /**
     * Reached from updateUserInfoUi with a user built from the server reply; a null user is only
     * logged, and the game gets no callback.
     */
    @Override
    public void onGotAuthorizationCode(WXUser user) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->onGotAuthorizationCode");
        if (user == null) {
            MLog.i(TAG, "localXMUser:null");
        } else {
            MLog.i(TAG, "localXMUser=" + user);
            //传递给游戏方
            getUserListener().onLoginSuccess(user, customParams);
        }
    }

    /**
     * Payment proceeds only if the user is not logged out, a login task exists, user info is
     * present and its user id is non-empty. Each failed check shows a toast and does not call the
     * pay callback. Passing an empty token to startWork makes the task post a create-order
     * request, whose reply leads to startPayAfterGetOrder.
     */
    @Override
    protected void doStartPay(Activity activity, WXPayParams payParams) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->doStartPay");
        this.mActivity = activity;
        this.mPayParams = payParams;
        this.mPayCallBack = this.mPayParams.getPayCallBack();
        if (isLogout) {
            MLog.d(TAG, "用户已经登出");
            ToastUtils.show(activity, "用户已经登出，请重新登录后再支付");
        } else {
            // 检查支付时的状态
            if (null != mUserInfoTask) {
                MLog.d(TAG, ".....请求应用服务器，开始pay支付");
                if (mUCUserInfoVo == null)
                {
                    MLog.d(TAG, "V5服务器连接失败。。。  ");
                    ToastUtils.show(mActivity, "V5服务器连接失败。。。");
                } else if (TextUtils.isEmpty(mUCUserInfoVo.getUserId()))
                {
                    MLog.d(TAG, "V5账号登录失败。。。  ");
                    ToastUtils.show(mActivity, "V5账号登录失败。。。  ");
                }
                else
                {
                    mUserInfoTask.startWork(activity, "", this);
                }
                MLog.d(TAG, "已经开始进行支付了。。。。");
            } else {
                MLog.d(TAG, "用户没有登录，请重新登录后再支付");
                ToastUtils.show(activity, "用户没有登录，请重新登录后再支付");
            }
        }
    }

    /**
     * Runs after the task's create-order success; a listener-null exception from the SDK is
     * reported to the game as code 1.
     */
    private void startPayAfterGetOrder(Activity activity) {

        MLog.d(TAG, "startPayAfterGetOrder");
        PaymentInfo payOrderInfo = buildOrderInfo();
        if (payOrderInfo != null) {
            try {
                ucSDK.pay(payOrderInfo, payResultListener);
            } catch (UCCallbackListenerNullException e) {
                //此处payResultListener回调接口为null
                mPayCallBack.onPayCallback(1, "支付时出现异常" + e.toString());
            }
        }

    }

    /**
     * Depends on setExtData having set mGameRole and on the create-order reply having stored the
     * order id in mUCUserInfoVo. The amount passes through getUCPay as a string and is scaled by
     * 0.01: a pay amount of 600 becomes "600", then 6.0.
     */
    private PaymentInfo buildOrderInfo() {
        // 支付参数
        mUCPayInfo = getUCPay(mPayParams.getAmount());
        PaymentInfo pInfo = new PaymentInfo();
        //非常重要，切记：此属性为通知游戏支付结果时，原封返回
        pInfo.setCustomInfo("v5order");
        //此属性暂未用，传0值。
        pInfo.setServerId(0); //必须钟传
        pInfo.setRoleId(mGameRole.getRoleId());//当前游戏玩家在游戏中的角色ID  必须钟传
        pInfo.setRoleName(mGameRole.getRoleName());//当前游戏玩家在游戏中的角色名  必须钟传
        pInfo.setGrade(mGameRole.getRoleLevel());//玩家在游戏中的当前等级  必须钟传
        pInfo.setNotifyUrl(mUCPayInfo.getNotifyUri());//服务器通知的地址,由于需要异步通知服务器,通知地址必须有效    可选
        //金额以分为单位传入，换算为元
		pInfo.setAmount(Float.valueOf(mUCPayInfo.getMoneyAmount()) * 0.01f);
        //开发商根据自身需要定制的扩展字段 用户取得订单后设置    必须钟传
        pInfo.setTransactionNumCP(mUCUserInfoVo.getV5OrderId());
        return pInfo;
    }

    /**
     * Combines session values from mUCUserInfoVo with the exchange rate, product name and notify
     * URI loaded from assets, and with the app name taken from mActivity.
     */
    private WX_PayInfo getUCPay(int moneyAmount) {
        WX_PayInfo payInfo = new WX_PayInfo();
        String accessToken = null, channelUserId = null;
        if (mUCUserInfoVo != null) {
            accessToken = mUCUserInfoVo.getToken();
        }
        if (mUCUserInfoVo != null) {
            channelUserId = mUCUserInfoVo.getChannelUserId();
        }
        payInfo.setAccessToken(accessToken);
        payInfo.setQihooUserId(channelUserId);
        payInfo.setMoneyAmount(String.valueOf(moneyAmount));
        payInfo.setExchangeRate(dataFromAssets.getExchangeRate());
        payInfo.setProductName(dataFromAssets.getProductName());
        payInfo.setNotifyUri(dataFromAssets.getNotifyUri());
        payInfo.setAppName(WXUtils.getAppName(mActivity));
        payInfo.setAppUserName(mUCUserInfoVo.getChannelUserName());
        payInfo.setAppUserId(mUCUserInfoVo.getChannelUserId());
        payInfo.setAppOrderId(mUCUserInfoVo.getV5OrderId());
        return payInfo;
    }

    /**
     * The SDK exit dialog answers asynchronously: -702 calls the game's onExit, -703 only logs
     * that the player stayed, and other codes do nothing. The dialog is shown on mActivity, the
     * last activity stored by another hook, and exceptions are only printed.
     */
    @Override
    protected void doSdkQuit(Activity activity, WXExitCallback exitCallback) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->doSdkQuit");
        try {
            ucSDK.exitSDK(mActivity, new UCCallbackListener<String>() {

                @Override
                public void callback(int code, String msg) {
                    if (-703 == code) {
                        MLog.d(TAG, "退出游戏取消，继续游戏");
                    } else if (-702 == code) {
                        exitCallback.onExit();
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (UCMissActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * JIUYOUSDK_CPID and JIUYOUSDK_GAMEID are parsed outside the try, so a missing or non-numeric
     * value throws out of applicationInit. Values inside the try are assigned in order; if a later
     * one throws, the earlier assignments stay and only a log line records the failure.
     */
    private void initSDKData() {
        dataFromAssets = new DataFromAssets(mActivity);
		UCSdkConfig.cpId =Integer.parseInt(WXUtils.getManifestMeta(mActivity, "JIUYOUSDK_CPID"));
		UCSdkConfig.gameId =Integer.parseInt(WXUtils.getManifestMeta(mActivity, "JIUYOUSDK_GAMEID"));
        //扩展参数按名称匹配，SDK初始化参数请保证正确，无空格多空格现象
        dataFromAssets.setmExpandParam2("LoginUISwitch");
        dataFromAssets.setmExpandParam3("floatButtonLeftDistance");
        dataFromAssets.setmExpandParam4("floatButtonUpDistance");
        dataFromAssets.setmExpandParam5("isdebugMode");
        //九游登录标题使用应用名
        UCSdkConfig.gameAccountTitle = WXUtils.getAppName(mActivity);
        

        try{
        //屏幕方向参数，true为横向，false为竖向
        mIsLandscape = dataFromAssets.ismIsLandscape();
        //设置为UC统计号
        UCSdkConfig.uc_gameId = dataFromAssets.getmExpandParam1();
        UCSdkConfig.LoginUISwitch = dataFromAssets.getmExpandParam2();//是否启用老账号登录界面
        // Double.parseDouble throws on null or non-numeric text; the exception lands in the catch
        // below, and this field and the ones after it are left unset.
        UCSdkConfig.floatButtonLeftDistance = Double.parseDouble(dataFromAssets.getmExpandParam3());
        UCSdkConfig.floatButtonUpDistance = Double.parseDouble(dataFromAssets.getmExpandParam4());
        // Boolean.valueOf gives true only for the text "true" in any letter case; anything else,
        // including null, gives false.
        UCSdkConfig.debugMode = Boolean.valueOf(dataFromAssets.getmExpandParam5());
			MLog.d(TAG, "----------- getmExpandParam1:" + dataFromAssets.getmExpandParam1() + ", getmExpandParam2:"
					+ dataFromAssets.getmExpandParam2() + ", getmExpandParam3:" + dataFromAssets.getmExpandParam3()
					+ ", getmExpandParam4:" + dataFromAssets.getmExpandParam4() + ", getmExpandParam5:"
					+ dataFromAssets.getmExpandParam5());
            MLog.d(TAG, "mIsLandscape:" + mIsLandscape + "-->初始化参数获取正常");
            //接受项目打印json字符串，请核对所有配置参数
            MLog.d(TAG, dataFromAssets.toString());
        }catch (Exception e) {
        	//只能判断是否为空
            MLog.d(TAG, "初始化参数不能为空" + dataFromAssets.toString());
        }
    }

    /**
     * Called by the task after a successful login reply. The progress dialog is closed and the
     * value is stored even when it is null or invalid; updateUserInfoUi then notifies the game
     * only for a valid object.
     */
    @Override
    public void onGotUserInfo(WX_UserInfoVo userInfo) {
        ProgressUtil.dismiss(mProgress);
        this.mUCUserInfoVo = userInfo;
        if (userInfo == null) {
            MLog.d(TAG, "未获取到Qihoo UserInfo");
        } else if (!userInfo.isValid()) {
            if (TextUtils.isEmpty(userInfo.getErrorMessage())) {
                MLog.d(TAG, "未获取到Qihoo UserInfo");
            } else {
                MLog.d(TAG, "getError:" + userInfo.getErrorMessage());
            }
        }
        updateUserInfoUi();
    }

    /**
     * Builds a WXUser from the server's user id, the channel user id and name, and the SDK token,
     * then hands it to onGotAuthorizationCode, which forwards it to the game.
     */
    private void updateUserInfoUi() {
        MLog.d(TAG, "updateUserInfoUi.....");
        if (mUCUserInfoVo != null && mUCUserInfoVo.isValid()) {
            //构造WXUser
            wxUser = new WXUser(mUCUserInfoVo.getUserId(), mUCUserInfoVo.getChannelUserId(),
                    mUCUserInfoVo.getChannelUserName(), mUCUserInfoVo.getToken());
            onGotAuthorizationCode(wxUser);
        }
    }

    @Override
    public void onGotError(int code) {
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->onGotError");
        clearLoginResult();
    }

    /**
     * Nulling the session makes doStartPay show the server-failure toast instead of paying.
     */
    private void clearLoginResult() {
        mUCUserInfoVo = null;
    }

    //使用登录token或支付参数，通过http访问应用服务器获取用户信息或创建订单


    class WX_UCLoginUserInfoTask implements UrlRequestCallBack {
        private static final String TAG = "WX";
        /**
         * The task posts one login or create-order request at a time and turns the reply into
         * listener calls; the same instance serves login and, through mUserInfoTask, later
         * payments. This flag is set by urlRequestStart and cleared on end or exception; while it
         * is true, startWork only logs.
         */
        public boolean isRunning = false;
        private String access_token;
        private Activity mContext;
        private WX_UserInfoListener userInfo_listener;
        private JSONObject paramsJson;
        private HttpUtils mHttpUtils = new HttpUtils();

        public WX_UCLoginUserInfoTask() {
        }

        /**
         * An empty token selects the create-order request built from mPayParams; any other token
         * selects the login request built from mUCUserInfoVo. The stored token also decides, on
         * failure, whether the pay callback or onLoginFailed is told.
         */
        public void startWork(Activity activity, String accessToken,
                              WX_UserInfoListener listener) {

            if (!isRunning) {
                mContext = activity;
                access_token = accessToken;
                userInfo_listener = listener;
                //构造数据解析类
                final IJsonParse parser = new WX_UserInfoParser();
                //构造直连网络请求参数
                final JsonGenerator request;
                if (!TextUtils.isEmpty(access_token)) {
                    //登录信息验证
                    request = HttpUtils.getLoginInfoRequest(mUCUserInfoVo);
                } else {
                    //提交支付信息
                    request = HttpUtils.getPayInfoRequest(mPayParams, mUCUserInfoVo);
                }


                try {
                    // The request JSON is re-parsed into a JSONObject. A JSONException is only
                    // logged, and no listener or pay callback is called for that attempt.
                    paramsJson = new JSONObject(request.toString());
                    //接口回调
                    mHttpUtils
                            .doPost(mContext, "http://gateway.example/sdk_service/process", paramsJson, this, parser);
                } catch (JSONException e) {
                    MLog.e(TAG, "WX_UCLoginUserInfoTask-->JSONException:" + e.toString());
                }

            } else {
                MLog.e("TAG", "登录重新获取工作正在进行");
            }

        }


        @Override
        public void urlRequestStart(CallBackResult result) {
            isRunning = true;
        }

        /**
         * The reply's transType picks the branch, and response code "0000" counts as success.
         * Login success replaces mUCUserInfoVo and re-registers this task as mUserInfoTask before
         * notifying the listener. Order success copies the two order ids into the session and
         * opens the SDK pay screen. Any exception is reported as a network error to whichever side
         * the stored token points to.
         */
        @Override
        public void urlRequestEnd(CallBackResult result) {
            isRunning = false;
            if (mProgress != null) {
                ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            try {

                if (result != null && result.obj != null) {

                    ResponseResultVO resultVO = (ResponseResultVO) result.obj;

                    if (resultVO.transType.equals(TRANSTYPE.CREATE_USER.toString())) {
                        if (resultVO.responseCode.equals("0000")) {
                            // A success code with a missing object, or an object of another type,
                            // sends nothing to the game.
                            if ((resultVO.obj != null) && (resultVO.obj instanceof WX_UserInfoVo)) {
                                MLog.d(TAG, "登录接口返回success：" + resultVO.message);
                                mUCUserInfoVo = (WX_UserInfoVo) resultVO.obj;
                                mUserInfoTask = this;
                                userInfo_listener.onGotUserInfo(mUCUserInfoVo);
                            }
                        } else {
                            MLog.d(TAG, "登录接口返回fail：" + resultVO.message);
                            //应用服务器登录失败，回调游戏方登录失败
                            if (mProgress != null) {
                                ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            //传递给游戏方 登陆失败
                            getUserListener().onLoginFailed(resultVO.message, customParams);
                        }
                    } else if (resultVO.transType.equals(TRANSTYPE.CREATE_ORDER.toString())) {
                        if (resultVO.responseCode.equals("0000")) {
                            if ((resultVO.obj != null) && (resultVO.obj instanceof WX_UserInfoVo)) {
                                MLog.d(TAG, "支付接口返回success：" + resultVO.message);
                                WX_UserInfoVo temp_userInfoVo = (WX_UserInfoVo) resultVO.obj;
                                MLog.d(TAG, "v5订单号：" + temp_userInfoVo.getV5OrderId() + "游戏订单号：" + temp_userInfoVo.getGameOrderId() + "360账号：" + mUCUserInfoVo.getChannelUserId());
                                if (TextUtils.isEmpty(temp_userInfoVo.getV5OrderId())) {
                                    MLog.d(TAG, "创建订单成功后-->V5服务端返回的游戏订单V5OrderId不成功订单成功，可能为null");
                                }
                                if (TextUtils.isEmpty(temp_userInfoVo.getGameOrderId())) {
                                    MLog.d(TAG, "创建订单成功后-->V5服务端返回的游戏订单GameOrderId不成功订单成功，可能为null");
                                }
                                // Only the order ids are copied, so the session's token and user
                                // data stay in place for getUCPay.
                                mUCUserInfoVo.setV5OrderId(temp_userInfoVo.getV5OrderId());
                                mUCUserInfoVo.setGameOrderId(temp_userInfoVo.getGameOrderId());
                                MLog.d(TAG, "创建订单成功后-->mUCUserInfoVo：" + mUCUserInfoVo.toString());
                                startPayAfterGetOrder(mContext);
                            }
                        } else {
                            MLog.d(TAG, "支付接口返回fail：" + resultVO.message);
                            //应用服务器创建订单失败，回调游戏方支付失败
                            if (mProgress != null) {
                                ProgressUtil.dismiss(mProgress);
                                mProgress = null;
                            }
                            mPayCallBack.onPayCallback(1, resultVO.message);
                        }
                    } else {
                        MLog.d(TAG, "接口传输不对，既不是登录也不是支付：" + resultVO.message);
                    }

                }
            } catch (Exception e) {
                MLog.e(TAG, "网络异常，请稍后再试" + e.toString());
                if (TextUtils.isEmpty(access_token)) {
                    mPayCallBack.onPayCallback(1, "支付时出现异常" + e.toString());
                } else {
                    getUserListener().onLoginFailed("网络异常，请稍后再试", customParams);
                }
                ToastUtils.show(mActivity, "网络异常，请稍后再试");
            }
        }

        /**
         * Clears the running flag so a retry can start, and reports the failure by the same token
         * rule as urlRequestEnd.
         */
        @Override
        public void urlRequestException(CallBackResult result) {
            isRunning = false;
            ToastUtils.show(mActivity, "网络异常，请稍后再试");
            MLog.e(TAG, "urlRequestException" + result.url + "," + result.param + "," + result.backString);
            if (TextUtils.isEmpty(access_token)) {
                mPayCallBack.onPayCallback(1, "网络异常，请稍后再试");
            } else {
                getUserListener().onLoginFailed("亲，网络异常，请重新登录", customParams);
            }
            if (mProgress != null) {
                ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
        }


    }

    /******************************* 九游校验信息 Start *******************************/
    private GameUserLoginResult galr;

    /**
     * Registers the logout listener and then starts SDK init. Several failure codes call this
     * again, and each call registers the listener again. Init code 0 marks success and opens login
     * right away; any other code marks failure, which makes the next doLogin retry init.
     */
    private void ucSdkInit() {
        /*************** 注册SDK退出登录监听器 ***************/
        try {
            ucSDK.setLogoutNotifyListener(new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String msg) {
                    MLog.d(TAG, "游戏接收到用户退出通知:" + msg + statuscode);
                    switch (statuscode) {
                        case -10:
                            //游戏没有初始化
                            ucSdkInit();
                            break;
                        // Hides the float button, notifies the game only while isLogout is still
                        // false (doLogout sets it first), and then reopens login.
                        case 0:// 退出
                            ucSDK.hideFloatButton(mActivity);
                            // 游戏主动登出时已通知过游戏
                            if (!isLogout) {
                                isLogout = true;
                                getUserListener().onLogout(customParams);
                            }
                            // 登录界面
                            ucSdkLogin();
                            break;
                        case -2:// 取消
                            ucSDK.logout();
                            break;
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            MLog.d(TAG, "UCCallbackListenerNullException");
        }


		/*
		 * 创建GameParamInfo参数配置类 设置参数属性 游戏控制SDK的接口就通过此对象
		 */
        try {
            GameParamInfo gpi = new GameParamInfo();
            gpi.setGameId(UCSdkConfig.gameId);
            gpi.setServerId(UCSdkConfig.serverId);
            // 设置开启充值记录
            gpi.setEnablePayHistory(true);
            // 设置开启切换用户功能
            gpi.setEnableUserChange(true);
            // 设置显示的方向，横向为UCOrientation.LANDSCAPE, 竖向为UCOrientation.PORTRAIT
            gpi.setOrientation(mIsLandscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

            MLog.d(TAG, "--->CpId:" + gpi.getCpId() + ",gameId:" + gpi.getGameId());
            MLog.d(TAG, "--->mIsLandscape:" + (mIsLandscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT));
            // 调用初始化接口执行SDK初始化操作
            ucSDK.initSdk(mActivity, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    MLog.d(TAG, "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + UCSdkConfig.debugMode
                            + "\n");
                    switch (code) {
                        // 初始化成功 点击登录
                        case 0:
                            MLog.d(TAG, "UCSDk 初始化成功,可以执行后续的登录充值操作");
                            isInitSuccess = true;
                            ucSdkLogin();
                            break;
                        default:
                            MLog.d(TAG, "UCSDk 初始化失败，可能是访问UC服务器原因");
                            isInitSuccess = false;
                            break;
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the SDK login screen on the UI thread, so it can be reached both from doLogin and from
     * SDK callbacks; it needs mActivity, so an activity hook must have run first.
     */
    private void ucSdkLogin() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    String gameAccountTitle = UCSdkConfig.gameAccountTitle;
                    boolean gameAccountEnable = false;
                    if (gameAccountEnable) {
                        MLog.d(TAG, "启用游戏老账号登录");
                        // 如果启用老账号系统做登录的游戏方可使用以下代码做登录
                        IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
                            @Override
                            public GameUserLoginResult process(String username, String password) {
                                galr = new GameUserLoginResult();
                                String sid = verifyGameUser(username, password);
                                if (sid != null && sid != "" && sid.length() > 0) {
                                    galr.setSid(sid);
                                    galr.setLoginResult(0);
                                } else {
                                    galr.setLoginResult(-201);
                                    galr.setSid("");
                                }
                                return galr;
                            }
                        };
                        ucSDK.login(loginCallbackListener, gameUserLoginHook, gameAccountTitle);
                    } else {
                        MLog.d(TAG, "-->启用官方新账号登录");
                        // 官方SDK登录
                        ucSDK.login(loginCallbackListener);
                    }
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /******************************* 九游校验信息 End *******************************/

    /******************************* 九游SDK流程 Start *******************************/

    private String verifyGameUser(String username, String password) {
        return username.equals(password) ? galr.getSid() : "";
    }
    /******************************* 九游SDK流程 End *******************************/

    /*******************************
     * setExtData 游戏方提交角色信息至SDK
     *******************************/
    @Override
    public void setExtData(Activity activity, String json) {
        // Parses the game's role JSON into a new role object. Missing id, name and zone name are
        // filled from the session and the app name; for example, app name "Demo" with zone id 3
        // and no zoneName gives "Demo3". These defaults need a logged-in session. The SDK calls
        // run even when parsing fails, using whatever fields were set, and debug logging is turned
        // on only for the duration of this method.
        MLog.isDebug = true;
        MLog.d(TAG, "ELRITIA_UserManagerImpl-->setExtData-->开始解析用户传入角色名等信息：" + json);
        mGameRole = new ElriTia_GameRole();
        try {
            mGameRole.parseJson(new JSONObject(json));
            if (mGameRole.getRoleId() == null) {
                mGameRole.setRoleId(mUCUserInfoVo.getChannelUserId());
            }
            if (mGameRole.getRoleName() == null) {
                mGameRole.setRoleName(WXUtils.getAppName(mActivity) + mUCUserInfoVo.getChannelUserName());
            }
            if (mGameRole.getZoneName() == null) {
                mGameRole.setZoneName(WXUtils.getAppName(mActivity) + mGameRole.getZoneId());
            }
            MLog.d(TAG, "Json解析格式success：" + mGameRole.toString());
        } catch (JSONException e) {
            MLog.e(TAG, "Json解析格式fail：" + json);
        }
        ucSdkNotifyZone();
        ucSdkSubmitExtendData();

        MLog.isDebug = false;
    }

    /*******************************
     * ucSdkNotifyZone 通知SDK用户进入游戏分区功能
     *******************************/
    private void ucSdkNotifyZone() {
        // Sends the role's zone name, id and name; setExtData must have created mGameRole before
        // this runs.
        ucSDK.notifyZone(mGameRole.getZoneName(), // 游戏分区名称
                mGameRole.getRoleId(), // 角色id
                mGameRole.getRoleName());// 角色名称

        MLog.d(TAG, "通知SDK用户进入游戏分区功能调用成功:" + mGameRole.getZoneName() + "," + mGameRole.getRoleId() + ","
                + mGameRole.getRoleName());
    }

    /*******************************
     * ucSdkSubmitExtendData 提交游戏扩展数据（登录角色信息）
     *******************************/
    private void ucSdkSubmitExtendData() {
        // Builds the seven role fields under the key "loginGameRole"; org.json leaves out a key
        // whose value is null, and any exception is only logged.
        try {
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId", mGameRole.getRoleId());// 角色id
            jsonExData.put("roleName", mGameRole.getRoleName());// 角色名称
            jsonExData.put("roleLevel", mGameRole.getRoleLevel());// 角色等级
            jsonExData.put("zoneId", mGameRole.getZoneId());// 游戏服务器Id
            jsonExData.put("zoneName", mGameRole.getZoneName());// 游戏服务器名称
            jsonExData.put("roleCTime", mGameRole.getRoleCTime());// 角色创建时间（单位：秒）
            jsonExData.put("roleLevelMTime", mGameRole.getRoleLevelMTime());// 角色等级变化时间（单位：秒）
            ucSDK.submitExtendData("loginGameRole", jsonExData);
            MLog.d(TAG, "提交游戏扩展数据功能调用成功-->jsonExData:" + jsonExData);
        } catch (Exception e) {
            MLog.d(TAG, "提交游戏扩展数据功能调用fail");
        }

    }

    /**
     * With no network, it shows a dialog offering settings or exit and returns false at once,
     * without waiting for the choice; with a network it returns true and shows nothing.
     */
    public boolean checkNetwork() {
        if (!APNUtil.isNetworkAvailable(mActivity)) {
            AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    APNUtil.openNetSetting(mActivity);
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_SETTINGS);
                    mActivity.startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Exit ends the whole process with status 0.
                    System.exit(0);
                }
            });

            ab.show();
            return false;
        }
        return true;
    }


}
