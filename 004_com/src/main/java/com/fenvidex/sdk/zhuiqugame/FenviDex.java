/*
 * Wraps SFOnlineHelper and the UC game SDK behind one facade with callback interfaces for the
 * game. init hands the activity to SFOnlineHelper, registers an exit event receiver and reports
 * success. login and change install a login listener that turns SDK results into LoginCallback or
 * ChangeCallback calls, and pay converts a PayInfo into an SFOnlineHelper payment. The activity
 * lives in a static field set by the constructor. getInstance, onBackPressed, the exit receiver
 * and sendRoleData all read it, so a FenviDex must be constructed with the game activity before
 * they run.
 */
package com.fenvidex.sdk.zhuiqugame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliNotInitException;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public class FenviDex {

	/**
	 * Created lazily by getInstance; constructing a FenviDex directly does not store it here.
	 */
	public static FenviDex fenviDex = null;

	/**
	 * Static even though the constructor assigns it through this, so the most recent construction
	 * sets it for every instance.
	 */
	private static Activity activity = null;

	public FenviDex(Activity activity) {
		this.activity = activity;
	}
	
	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		@Subscribe(event = 16)
		private void onExitCanceled() {
			LogUtil.log("监听到sdk取消退出", "取消退出");
		}

		/**
		 * 退出成功
		 */
		@Subscribe(event = 15)
		private void onExitSucc() {
			LogUtil.log("监听到sdk退出", "去瞰游戏退出");
			System.exit(0);
			ActivityManager mActivityManager = (ActivityManager) activity
					.getSystemService(Context.ACTIVITY_SERVICE);
			mActivityManager.killBackgroundProcesses(activity.getPackageName());
		}
	};

	public static interface ChangeCallback {
		void onLogout(String message);

		void onFailure(String message);

		void onLogin(String status, String userId, String channelUserId,
				String token, String channelId);
	}

	public static interface InitCallback {
		void onFailure(String message);

		void onSuccess(String message);
	}

	public static interface LoginCallback {
		void onFailure(String message);

		void onLogout(String message);

		void onSuccess(String status, String userId, String channelUserId,
				String token, String channelId);
	}

	public static interface LogoutCallback {
		void onCancel(String message);

		void onFailure(String message);

		void onSuccess(String message);
	}

	public static interface PayCallback {
		void onCancel(String message);

		void onCreateOrdrerId(String message);

		void onFailure(String message);

		void onSuccess(String message);
	}

	public static interface QuitCallback {
		void onCancel(String message);

		void onFailure(String message);

		void onSuccess(String message);
	}

	public static interface RegisterCallback {
		void onCancel(String message);

		void onFailure(String message);

		void onSuccess(String userId, String username);
	}

	/**
	 * Only logs the user's id, channel, product code, channel user id and name, with a fixed mask
	 * in the fifth slot; it performs no check and never rejects a user.
	 */
	private void LoginCheck(SFOnlineUser user) {
		LogUtil.log("检测用户登录", user.getId() + ":" + user.getChannelId() + ":"
				+ user.getProductCode() + ":" + user.getChannelUserId() + ":"
				+ "***" + ":" + user.getUserName() + ":");
	}

	public static FenviDex getInstance() {
		if (fenviDex == null) {
			// Uses the static activity, which is null if no FenviDex was constructed before this
			// first call.
			fenviDex = new FenviDex(activity);
		}
		return fenviDex;
	}

	/**
	 * 切换账号
	 * 
	 * @param activity
	 * @param callback
	 */
	public void change(Context activity, final ChangeCallback callback) {// 游戏切换账号时,
																			// 需要调用logout()方法
		SFOnlineHelper.logout((Activity) activity, "logout");

		// Installed after the logout call; login results delivered to this listener go to the
		// ChangeCallback.
		SFOnlineHelper.setLoginListener((Activity) activity,
				new SFOnlineLoginListener() {

					/**
					 * 登录失败
					 * 
					 * @param code
					 *            错误码
					 * @param data
					 *            由SDK服务端定义的数据，一般为扩展信息
					 */
					@Override
					public void onLoginFailed(String code, Object data) {
						
						LogUtil.log("调用退出", "退出" + code +":"+ data.toString());
						
						// Only logs for this code and data pair; unlike the listener in login, it
						// neither reports failure nor exits.
						if ("ucgameexitwithnoexitlistener".equals(code) && "exit".equals(data.toString())) {
							LogUtil.log("监听uc退出", "确定");
						}

					}

					/**
					 * 登录成功。 第一个字段”id”为账号id， 第二个字段”channelId”
					 * 为渠道id， 第三个字段"productCode"为产品码。 第四个字段”channelUserId”为渠道账号。
					 * 
					 * @param user
					 *            为登录成功的账号id、渠道id、产品码
					 * @param data
					 *            为由SDK服务端约定的提供给游戏方的额外参数对象，一般为扩展信息
					 */
					@Override
					public void onLoginSuccess(SFOnlineUser user, Object data) {
						LogUtil.log("切换登录成功", "login success:" + user.getId()
								+ ":" + user.getChannelId() + ":"
								+ user.getProductCode() + ":"
								+ user.getChannelUserId() + ":"
								+ "***" + ":" + user.getUserName()
								+ ":" + data.toString());
						LoginCheck(user);
						// Concatenating an empty string turns the id into its string form; the
						// status argument is always the literal success.
						callback.onLogin("success", user.getId() + "",
								user.getChannelUserId(), user.getToken(),
								user.getChannelId());
					}

					@Override
					public void onLogout(Object obj) {
						LogUtil.log("登出监听", "logout" + obj.toString());
						callback.onLogout(obj.toString());

					}
				});

	}

	/**
	 * 初始化
	 * 
	 * @param DEBUG
	 *            调试模式
	 * @param appId
	 * @param context
	 *            游戏主Activity
	 * @param callback
	 *            初始化回调
	 */
	public void init(boolean DEBUG, String appId, Context context,
			InitCallback callback) {

		// The context must be an Activity, or the cast throws ClassCastException before the
		// receiver is registered.
		SFOnlineHelper.onCreate((Activity) context);
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
		// Success is reported right away, without waiting for any SDK result.
		callback.onSuccess("初始化成功");

	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param action
	 * @param loginCallback
	 */
	public void login(final Context context, String action,
			final LoginCallback loginCallback) {

		// The action login starts a login, and logout ends the session and logs in again; any
		// other value starts neither and only installs the listener below.
		if ("login".equals(action)) {
			// 登录操作（如登录动画，需要登录的操作）需放在此处调用！
			LogUtil.log("走到login中的方法", action);
			SFOnlineHelper.login((Activity) context, "Login");

		} else if ("logout".equals(action)) {
			LogUtil.log("走到login中的方法", action);
		    SFOnlineHelper.logout((Activity) context, "Logout");
			SFOnlineHelper.login((Activity) context, "Login");
		}

		// The listener is installed after the login request is made, and each call to login
		// installs a new one.
		SFOnlineHelper.setLoginListener((Activity) context,
				new SFOnlineLoginListener() {

					/**
					 * 登录失败
					 * 
					 * @param code
					 *            错误码
					 * @param data
					 *            由SDK服务端定义的数据，一般为扩展信息
					 */
					@Override
					public void onLoginFailed(String code, Object data) {

						LogUtil.log("登录失败", "login failed" + code + "----"
								+ data.toString() + "------" + IUtils.getChannelId(context));
						loginCallback.onFailure("登录失败");
						// After reporting failure, the process exits only when the code is that UC
						// exit code and data is the string exit.
						if ("ucgameexitwithnoexitlistener".equals(code) && "exit".equals(data)){
							System.exit(0);
						}

					}

					/**
					 * 登录成功。 第一个字段”id”为账号id， 第二个字段”channelId”
					 * 为渠道id， 第三个字段"productCode"为产品码。 第四个字段”channelUserId”为渠道账号。
					 * 
					 * @param user
					 *            为登录成功的账号id、渠道id、产品码
					 * @param data
					 *            为由SDK服务端约定的提供给游戏方的额外参数对象，一般为扩展信息
					 */
					@Override
					public void onLoginSuccess(SFOnlineUser user, Object data) {
						LogUtil.log("登录成功", "login success:" + user.getId()
								+ ":" + user.getChannelId() + ":"
								+ user.getProductCode() + ":"
								+ user.getChannelUserId() + ":"
								+ "***" + ":" + user.getUserName()
								+ ":" + data.toString());
						LoginCheck(user);
						loginCallback.onSuccess("success", user.getId() + "",
								user.getChannelUserId(), user.getToken(),
								user.getChannelId());

					}

					/*
					 * 切换账号，清理用户信息
					 */
					@Override
					public void onLogout(Object obj) {
						LogUtil.log("登出监听", "logout");
						loginCallback.onLogout("退出登录");
					}

				});
	}

	/**
	 * 退出游戏
	 * 
	 * @param context
	 * @param callback
	 */
	public void quit(Context context, QuitCallback callback) {

	}

	public void onBackPressed() {
		// The SFOnlineHelper exit flow calls back in one of two ways: with no SDK exit screen the
		// game shows its own dialog; otherwise onSDKExit reports the user's choice.
		SFOnlineHelper.exit(activity, new SFOnlineExitListener() {

			// 游戏自带退出界面
			@Override
			public void onNoExiterProvide() {
				// The dialog has only an exit button; dismissing it any other way leaves the game
				// running.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("游戏自带退出界面");
				builder.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								LogUtil.log("sdk退出", "退出");
								LogUtil.log("examplegame监听", "游戏自带退出");
								System.exit(0);
							}
						});

				builder.show();
			}

			// sdk 自带退出界面
			@Override
			public void onSDKExit(boolean exit) {
				// true means the user confirmed, which ends the process; false only logs the
				// cancel.
				if (exit) {
					LogUtil.log("examplegame监听", "sdk自带退出");
					System.exit(0);
				} else {
					LogUtil.log("examplegame监听", "取消退出");
				}
			}
		});
		try {
			// The UC SDK exit is also requested with no listener; an AliNotInitException, thrown
			// when UC is not initialized, or any other exception here is ignored.
			cn.uc.gamesdk.UCGameSdk.defaultSdk().exit(activity,null);
		}
		catch(cn.uc.gamesdk.exception.AliNotInitException e){
		}
		catch (Exception e) {
		}
	}

	/**
	 * 支付
	 * 
	 * @param context
	 * @param info
	 * @param payCallback
	 */

	public void pay(Context context, PayInfo info, final PayCallback payCallback) {

		// The price is given in major units and sent as whole minor units: 0.125 becomes 12.5,
		// Math.round gives 13, and the result is cast to int. The quantity passed is always 1,
		// whatever getNumber holds, and the notify address is fixed here instead of being taken
		// from getNotifyUrl.
		SFOnlineHelper.pay(context, (int) Math.round(info.getPrice() * 100),
				info.getCommodityName(), 1, info.getCustomInfo(),
				"http://web.api.notify.example/sdk/yijie/callback",
				new SFOnlinePayResultListener() {

					// Each SDK result is logged and forwarded to the matching PayCallback method;
					// onOderNo maps to onCreateOrdrerId.
					@Override
					public void onFailed(String msg) {
						LogUtil.log("支付失败", msg);
						payCallback.onFailure(msg);
					}

					@Override
					public void onOderNo(String msg) {
						LogUtil.log("支付订单", msg);
						payCallback.onCreateOrdrerId(msg);
					}

					@Override
					public void onSuccess(String msg) {
						LogUtil.log("支付成功", msg);
						payCallback.onSuccess(msg);
					}

				});
	}

	/**
	 * 注册登录
	 * 
	 * @param context
	 * @param registerCallback
	 * @param loginCallback
	 */
	public void register(Context context, RegisterCallback registerCallback,
			LoginCallback loginCallback) {

	}

	/**
	 * 发送角色信息
	 * 
	 * @param context
	 * @param methodName
	 * @param roleInfo
	 */
	public void sendRole(Context context, String methodName, Object roleInfo) {
		// Only logs the method name and role info; nothing is sent to the SDK.
		LogUtil.log("收到角色信息", methodName + "---" + roleInfo.toString());

	}

	/**
	 * sdk提交角色信息
	 * 
	 * @param info
	 */

	public void sendRoleData(PayInfo info) {
		// Uses the static activity instead of a parameter, so it depends on a prior construction;
		// the role and server values are passed in the order the helper takes them.
		SFOnlineHelper.setRoleData(activity, info.getRoleId(),
				info.getRoleName(), info.getRoleLevel(), info.getServerId(),
				info.getServerName());
	}

}
