/*
 * Hosts the Unity player in a full-screen native activity and connects it to a one-key login and
 * payment SDK, a push library and a game pad service. Each Android lifecycle callback is forwarded
 * to the Unity player and the SDK proxy, and on pause and resume also to the push library and the
 * pad service, so the pad listener is attached only while the activity is resumed. Login results
 * arrive through mUserListener, which stores the user in mUser, sends a JSON-like string to the
 * Unity object "Main Camera", then starts doCheckLogin, whose worker thread calls doGet. D-pad
 * keys update the shared mX/mY direction, and each press or release sends it to the Unity object
 * "StickBinder" as an "x,y" string.
 */
package com.ralrera.motianlun;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ngds.pad.ControllerListener;
import com.ngds.pad.PadKeyEvent;
import com.ngds.pad.PadMotionEvent;
import com.ngds.pad.PadServiceBinder;
import com.ngds.pad.PadStateEvent;
import com.unity3d.player.UnityPlayer;
import com.wx.onekeysdk.proxy.PayCallBack;
import com.wx.onekeysdk.proxy.WXExitCallback;
import com.wx.onekeysdk.proxy.WXUser;
import com.wx.onekeysdk.proxy.WX_GameProxy;
import com.wx.onekeysdk.proxy.WX_UserListener;
import com.wx.onekeysdk.proxy.utils.MLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends NativeActivity implements
		ControllerListener {

	/**
	 * Created in onCreate and set as the content view; every input and lifecycle override below
	 * forwards to it.
	 */
	protected UnityPlayer mUnityPlayer;
	protected final static String TAG = "UnityPlayerNativeActivity";
	/**
	 * Current SDK user: set by onLoginSuccess, cleared by onLogout, and copied by doCheckLogin
	 * before its thread starts.
	 */
	private WXUser mUser;
	/**
	 * Static, so it outlives a recreated activity within the same process; it holds the previous
	 * login's id so onLoginSuccess can flag an account switch.
	 */
	private static String userId = "";

	/**
	 * Both timeouts are in milliseconds (30 * 1000 = 30 seconds) and are used by doGet for
	 * connecting and for reading.
	 */
	private static int connectionTimeOut = 30 * 1000;
	private static int timeOut = 30 * 1000;

	/** 手柄摇杆的x、y坐标*/
	float mX = 0, mY = 0;

	private TextView mUserInfoTv;

	// 登录监听
	private WX_UserListener mUserListener = new WX_UserListener() {

		@Override
		public void onLogout(Object arg) {
			// 用户点击注销回调接口方法
			mUser = null;
			// Tells Unity's "Main Camera" object to reset its login state; the empty string is
			// only the required message argument.
			UnityPlayer.UnitySendMessage ("Main Camera", "ResetLogin", "");
		}

		@Override
		public void onLoginSuccess(WXUser wxUser, Object arg) {
			// 登陆成功回调接口方法
			mUser = wxUser;
			
			// IsChange becomes "Y" only when an id from an earlier login is stored and differs
			// from the new one; for example, a stored "a" followed by a login as "b" gives "Y".
			String isChange = "N";
			if(!userId.equals(mUser.getUserId()) && userId != "")
			{
				isChange = "Y";
			}
			// Stored before the payload is built, so UserId carries the new id and the next login
			// compares against it.
			userId = mUser.getUserId();
			
			String ChannelCode = getMainKey(UnityPlayerNativeActivity.this, "WX_ONEKEY_CHANNEL_CODE");
			
			// For channel id 5003111, user ids starting with "123" replace the channel code with
			// "SANQI"; parseInt throws NumberFormatException if the meta-data value is not a
			// decimal integer.
			if(Integer.parseInt(getMainKey(UnityPlayerNativeActivity.this, "WX_ONEKEY_CHANNEL_ID")) == 5003111 && mUser.getUserId().startsWith("123"))
			{
				ChannelCode = "SANQI";
			}
			
			
			// Single-quoted JSON-like object followed by "/" and the channel user name, such as
			// {'UserId':'u1',...,'IsChange':'N'}/name, so Unity receives both in one string.
			String jsonstr = "{'UserId':'" + userId
				+ "','ChannelUserId':'" + mUser.getChannelUserId()
				+ "','ChannelCode':'" + ChannelCode
				+ "','Token':'" + mUser.getToken()
				+ "','IsChange':'" + isChange  + "'}/" + mUser.getChannelUserName();
			
			Log.e(TAG, "onLoginSuccess``````" + userId);
			// Unity is notified before the server check starts; doCheckLogin then reads the mUser
			// set above.
			UnityPlayer.UnitySendMessage ("Main Camera", "OnLoginCallback", jsonstr);
			doCheckLogin();
		}

		@Override
		public void onLoginFailed(String message, Object customObject) {
			// Only logs a fixed message; nothing is sent to Unity on login failure.
			MLog.d(TAG,"\u9427\u5a5a\u6ab0\u6fb6\u8fab\u89e6");
			// 登陆失败回调接口方法
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// Passing null keeps NativeActivity from taking the window surface for native code, which
		// leaves it to the Unity player view.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		// 16-bit surface format.
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true when absent, so the status bar stays hidden unless Unity's
		// settings turn this off.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

    	// Tells Unity's "SDK Mgr" object which SDK type is in use; the value is passed as text.
    	UnityPlayer.UnitySendMessage ("SDK Mgr", "InitSDKType", "100");

		//初始化
		WX_GameProxy.getInstance().applicationInit(this);
		//OnCreate
		WX_GameProxy.getInstance().onCreate(this);

		//设置登陆监听
		WX_GameProxy.getInstance().setUserListener(this, mUserListener);
		
		// The push library is started last, after the SDK proxy has its listener, with debug
		// logging off.
		JPushInterface.setDebugMode(false); 
	    JPushInterface.init(this);     		// 初始化 JPush
	}
	
	/**
	 * Reads the numeric channel id from meta-data and reports 5003123 in place of 5003111; any
	 * other id is returned unchanged. parseInt throws when the value is not a decimal integer.
	 */
	public int GetChannelID()
	{
		int ChannelID = Integer.parseInt(getMainKey(UnityPlayerNativeActivity.this, "WX_ONEKEY_CHANNEL_ID"));
		
		if(ChannelID == 5003111)
		{
			ChannelID = 5003123; 
		}
		
		return ChannelID;
	}
	
	
	/**
	 * Returns "Version " plus the package's versionName, for example "Version 1.2", or null if the
	 * package lookup throws.
	 */
	private String getAppInfo() {
		String pkName = this.getPackageName();
		try {
			String versionName =
					this.getPackageManager().getPackageInfo(pkName, 0).versionName;
			int versionCode = this.getPackageManager()
					.getPackageInfo(pkName, 0).versionCode;
			return String.format("Version %s", versionName);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Starts the SDK login flow; the result arrives later through mUserListener.
	 */
	private void DoLogin()
	{
		//调用登陆
		WX_GameProxy.getInstance().login(this, "login");
	}

	// 取主渠道ID请调用此方法
	public static String getMainKey(Context c, String key) {
		// Reads a key from this package's manifest meta-data and returns it through toString, so
		// numeric values come back as decimal text; the result is "" when the package lookup fails
		// or the meta-data bundle is absent.
		String app_id = c.getPackageName();
		PackageManager pm = c.getPackageManager();
		ApplicationInfo appinfo;
		String id = "";
		try {
			appinfo = pm.getApplicationInfo(app_id, PackageManager.GET_META_DATA);
			Bundle bundle = appinfo.metaData;
			if (bundle != null) {
				Object object = bundle.get(key);
				id = object.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			id = "";//没找到
		}
		return id;
	}
	
	/**
	 * Created on the main thread, so it receives on that thread the message that doCheckLogin's
	 * worker sends when it finishes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // handle message
			super.handleMessage(msg);
		}

	};
	
	//判断是否登录成功
	private void doCheckLogin(){
		// The final local lets the worker thread keep the user as it was at call time, even if
		// onLogout clears mUser meanwhile.
		final WXUser user = mUser;
		if(user != null){
			// The request runs on a separate thread because Android refuses network access on the
			// main thread.
			new Thread() {
				public void run() {
			// Uri.encode escapes the id and token so reserved characters cannot break the query
			// string.
			String sUserInfo = doGet("http://one.v5game.cn/game_service/check_login?userId="+Uri.encode(user.getUserId())+"&token="+Uri.encode(user.getToken())+"&produceCode=5003");
			try {
				// 请求失败时 doGet 返回 null
				if (sUserInfo != null) {
					// A body that is not JSON throws JSONException, which is caught and printed
					// below.
					JSONObject json = new JSONObject(sUserInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Message 0 is sent whether the request succeeded, returned null, or returned a body
			// that failed to parse.
			handler.sendEmptyMessage(0);
				};
			}.start();
		}
	}
	
	/**
	 * Blocking GET that returns the whole body with line breaks removed, because readLine strips
	 * them and the lines are appended directly. It returns null after printing any exception,
	 * including HTTP error statuses, for which getInputStream throws.
	 */
	public static String doGet(String httpUrl){
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {  
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Accept-Charset", "utf-8");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(connectionTimeOut);
            conn.setReadTimeout(timeOut);  
            StringBuffer buffer = new StringBuffer();
            conn.connect();  
            inputStream = conn.getInputStream();
            reader = new BufferedReader(  
                   new InputStreamReader(inputStream)); 
            String line = null;
            while ((line = reader.readLine()) != null) {  
                buffer.append(line);
            } 
            return buffer.toString();  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {
            // Runs on both the success and the failure path, after the return value has already
            // been built.
            tryClose(inputStream);
            tryClose(reader);
            if (conn != null) conn.disconnect();
        }
        return null;  
    }  
     
    /**
     * Null-tolerant close that prints and swallows any exception, so cleanup never replaces
     * doGet's result.
     */
    private static void tryClose(InputStream is) {  
        if (is != null) {  
            try {  
                is.close();  
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
        }  
    }  
  
    private static void tryClose(Reader reader) {  
        if (reader != null) {  
            try {  
                reader.close();  
            } catch (Exception e) {  
                e.printStackTrace();  
            }  
        }  
    }  
    
	/**
	 * Hands the JSON string unchanged to the SDK proxy.
	 */
	private void DoSetExtData(String jsonStr)
	{
		//调用EXT数据设置
		WX_GameProxy.getInstance().setExtData(this, jsonStr);
	}

	/**
	 * The amount passed is price * 100 as an int, so 6 becomes 600, and prices above
	 * Integer.MAX_VALUE / 100 overflow. The order id is "gameOrderId" plus a 17-digit timestamp to
	 * the millisecond.
	 */
	private void DoPay(int price, String appExt) 
	{
		//订单号带毫秒时间戳
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String time = dateFormat.format(new Date());
		WX_GameProxy.getInstance().startPay(this, price*100, "gameOrderId" + time, appExt,
                "http://pay.game-server.example/PayInterface/PayToGameInterface/weixun.aspx", new PayCallBack() {
					@Override
					public void onPayCallback(int resultCode, String message) {
					}
				});
	}


	/**
	 * Asks the SDK to log out; no local state is cleared here.
	 */
	private void DoLogout()
	{
		WX_GameProxy.getInstance().logout(this, "logout");
	}

	/**
	 * If the SDK offers no exit dialog of its own, Unity is asked to show one; once the exit is
	 * confirmed, the SDK application is torn down and the activity finishes.
	 */
	private void DoExit()
	{
		//是否配置了第三方退出框
		WX_GameProxy.getInstance().exit(this, new WXExitCallback() {
			@Override
			public void onNo3rdExiterProvide() {
				// 无第三方退出框回调接口方法
				// 游戏中可以实现游戏自己的退出提示
				UnityPlayer.UnitySendMessage ("Main Camera", "onNo3rdExiterProvide", "");
			}

			@Override
			public void onExit() {
				//退出回调接口方法
				WX_GameProxy.getInstance().applicationDestroy(UnityPlayerNativeActivity.this);
				finish();
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		//OnStop
		WX_GameProxy.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		// Unity quits before super.onDestroy, so it shuts down while the activity is still alive.
		mUnityPlayer.quit();
		super.onDestroy();
		//onDestroy
		WX_GameProxy.getInstance().onDestroy(this);
		
	}

	// Pause Unity
	@Override
	protected void onPause() {
		super.onPause();
		// The pad listener is removed here and attached again in onResume, so pad callbacks only
		// reach Unity while the activity is in the foreground.
		mUnityPlayer.pause();
		//onPause
		WX_GameProxy.getInstance().onPause(this);
		
		JPushInterface.onPause(getApplicationContext());
		PadServiceBinder.getInstance(this).removeListener();
	}

	// Resume Unity
	@Override
	protected void onResume() {
		//强制横屏
		if(getRequestedOrientation() != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			// Landscape is forced before resuming; requesting it only when it differs avoids a
			// needless orientation request.
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onResume();
		mUnityPlayer.resume();
		//onResume
		WX_GameProxy.getInstance().onResume(this);
		
		JPushInterface.onResume(getApplicationContext());
		// A new listener registration on each resume, paired with removeListener in onPause.
		PadServiceBinder.getInstance(this).setListener(this, new Handler());
	}

	@Override
	public void onRestart() {
		super.onRestart();
		//onRestart
		WX_GameProxy.getInstance().onRestart(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WX_GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	// This ensures the layout will be correct.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// ACTION_MULTIPLE 事件直接交给 Unity
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Other actions take normal dispatch and reach onKeyDown/onKeyUp below, which also forward
		// to Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns Unity's result directly; the activity's own key handling is skipped because
		// super is never called.
		return mUnityPlayer.injectEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Joystick and other generic motion events also go straight to Unity.
	 */
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	/**
	 * A d-pad press sets one axis to plus or minus 1 and keeps the other, so holding up and then
	 * right sends "1.0,1.0". Button B sends OnPressAttack without changing the direction, and
	 * other keys are ignored.
	 */
	public void onKeyDown(int keyCode, PadKeyEvent padKeyEvent) {
		boolean move = false;
		switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_UP:
				mY = 1;
				move = true;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				mY = -1;
				move = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				mX = -1;
				move = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				mX = 1;
				move = true;
				break;
			case KeyEvent.KEYCODE_BUTTON_B://攻击
				UnityPlayer.UnitySendMessage("StickBinder", "OnPressAttack", "");
				break;
		}
		if(move){
			String param = mX+","+mY;
			UnityPlayer.UnitySendMessage("StickBinder", "SetDirection", param);
		}
	}

	/**
	 * Releasing a d-pad key zeroes only its own axis; releasing up while right is held sends
	 * "1.0,0.0". Releasing down also zeroes Y even while up is held. Skills fire on release, and B
	 * ends the attack started in onKeyDown.
	 */
	public void onKeyUp(int keyCode, PadKeyEvent padKeyEvent) {
		boolean move = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_DPAD_UP:
			mY = 0;
			move = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			mY = 0;
			move = true;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			mX = 0;
			move = true;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			mX = 0;
			move = true;
			break;
			case KeyEvent.KEYCODE_BUTTON_X://Skill0
				UnityPlayer.UnitySendMessage("StickBinder", "OnClickSkill0", "");
				break;
			case KeyEvent.KEYCODE_BUTTON_A://Skill1
				UnityPlayer.UnitySendMessage("StickBinder", "OnClickSkill1", "");
				break;
			case KeyEvent.KEYCODE_BUTTON_Y://Skill2
				UnityPlayer.UnitySendMessage("StickBinder", "OnClickSkill2", "");
				break;
			case KeyEvent.KEYCODE_BUTTON_B://攻击
				UnityPlayer.UnitySendMessage("StickBinder", "OnReleaseAttack", "");
				break;
		}
		if(move){
			String param = mX+","+mY;
			UnityPlayer.UnitySendMessage("StickBinder", "SetDirection", param);
		}
	}

	/**
	 * No key pressure is acted on; every key code returns immediately.
	 */
	public void onKeyPressure(int keyCode, float pressure, PadKeyEvent padKeyEvent) {
		switch (keyCode) {
			default:
				return;
		}
	}

	/**
	 * Sends the stick values without storing them in mX/mY, so the next d-pad event resends the
	 * direction last set by the d-pad.
	 */
	public void onLeftStick(float x, float y, PadMotionEvent padMotionEvent) {
		String param = x+","+y;
		UnityPlayer.UnitySendMessage("StickBinder", "SetDirection", param);
	}

	/**
	 * Drives the same SetDirection message as the left stick.
	 */
	public void onRightStick(float x, float y, PadMotionEvent padMotionEvent) {
		String param = x+","+y;
		// 如需转视角 可以获取右手柄的x，y变化
		UnityPlayer.UnitySendMessage("StickBinder", "SetDirection", param);
	}

	public void onStateEvent(PadStateEvent padStateEvent) {
		// 手柄连接状态变化时只读取状态，不做处理
		padStateEvent.getState();
		padStateEvent.getState();
	}
}
