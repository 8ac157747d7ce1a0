/*
 * Bridges static calls from Unity to the FenviDex SDK and relays SDK results back as short string
 * messages. StartInit must run first, because it creates sFenviDex. StartChange, StartLogin,
 * StartPay, StartRegister, SendRoleInfoToChannel and CallBackPressed all dereference it, so
 * calling them earlier throws NullPointerException. Each SDK callback maps its outcome to a Unity
 * method such as InitCallback, LoginCallback, PayCallback or RegisterCallback, with a value such
 * as TRUE, FALSE, LOGOUT or CANCEL.
 */
package com.fenvinix.believe.sdk;

import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.fenvidex.sdk.zhuiqugame.LogUtil;
import com.fenvidex.sdk.zhuiqugame.PayInfo;
import com.fenvidex.sdk.zhuiqugame.FenviDex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points. Results go back to the Unity object _FenvidexSDKManager as string messages
 * through SendMessage.
 */
public class FenvidexSDKMainActivity extends UnityPlayerActivity {
  /**
   * Assigned only in StartInit and null until then.
   */
  public static FenviDex sFenviDex;
  private static String TAG = "Unity";
  public static void CallBackPressed() {
    Log.d(TAG, "onBackPressed");
    sFenviDex.onBackPressed();
  }
  /**
   * Lifecycle calls go to SFOnlineHelper with UnityPlayer.currentActivity. CallBackPressed goes to
   * sFenviDex instead.
   */
  public static void CallDestroy() {
    Log.d(TAG, "onDestroy");
    SFOnlineHelper.onDestroy(UnityPlayer.currentActivity);
  }
  public static void CallPause() {
    Log.d(TAG, "onPause");
    SFOnlineHelper.onPause(UnityPlayer.currentActivity);
  }
  public static void CallRestart() {
    Log.d(TAG, "onRestart");
    SFOnlineHelper.onRestart(UnityPlayer.currentActivity);
  }
  public static void CallResume() {
    Log.d(TAG, "onResume");
    SFOnlineHelper.onResume(UnityPlayer.currentActivity);
  }
  public static void CallStop() {
    Log.d(TAG, "onStop");
    SFOnlineHelper.onStop(UnityPlayer.currentActivity);
  }
  /**
   * Any exception from Unity is caught and only printed, so a failed delivery is lost without
   * notice.
   */
  public static void SendMessage(String method, String param) {
    try {
      UnityPlayer.UnitySendMessage("_FenvidexSDKManager", method, param);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only RoleID, RoleName, RoleLevel, ServerId and ServerName reach sendRoleData. The other values
   * go only into the JSON for sendRole, keyed by Type.
   */
  public static void SendRoleInfoToChannel(String RoleID, String RoleName, String RoleLevel, String ServerId, String ServerName, String Balance, String VIP, String PartyName, String RoldCTime, String RoleLevelMTime, String Type) {
    Log.d(TAG, "SendRoleInfoToChannel Init");
    // PayInfo serves here as the carrier of role fields for sendRoleData.
    PayInfo info = new PayInfo();
    info.setRoleId(RoleID);
    info.setRoleName(RoleName);
    info.setRoleLevel(RoleLevel);

    info.setServerId(ServerId);
    info.setServerName(ServerName);
    sFenviDex.sendRoleData(info);
    Log.d(TAG, "sendRoleData > RoleID:" + RoleID + ", RoleName:" + RoleName + ", RoleLevel:" + RoleLevel + ", ServerId:" + ServerId + ", ServerName:" + ServerName);
    LogUtil.log("游戏角色信息发送给渠道",(RoleID+":"+RoleName+":"+RoleLevel+":"+ServerId+":"+ServerName));
    JSONObject json = new JSONObject();
    // A JSONException is only printed, so sendRole still gets whatever fields were put before it.
    try {
      json.put("roleId", RoleID);
      json.put("roleName", RoleName);
      json.put("roleLevel", RoleLevel);
      json.put("zoneId", ServerId);
      json.put("zoneName", ServerName);
      json.put("balance", Balance);
      json.put("vip", VIP);
      json.put("partyName", PartyName);
      json.put("roleCTime", RoldCTime);
      json.put("roleLevelMTime", RoleLevelMTime);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    sFenviDex.sendRole(UnityPlayer.currentActivity, Type, json);
    Log.d(TAG, "sendRole > Key: " + Type + ", json: " + json.toString());
    LogUtil.log("游戏角色信息发送给渠道","key:" + Type+ ", json:" + json.toString());
    // TRUE is sent once both calls return, whatever the channel does with the data.
    SendMessage("SendRoleInfoCallback","TRUE");
  }

  /**
   * Uses login with "logout" and the same LoginCallback messages as StartLogin, so Unity cannot
   * tell the two flows apart by message.
   */
  public static void StartChange() {
    Log.d(TAG,"StartChange Init");
    sFenviDex.login(UnityPlayer.currentActivity,"logout", new FenviDex.LoginCallback() {
      @Override
      public void onFailure(String arg) {
        Log.d(TAG,"StartChange onFailure");
        LogUtil.log("监听登录onfailure",arg);
        SendMessage("LoginCallback", "FALSE");
      }

      @Override
      public void onLogout(String arg) {
        Log.d(TAG,"StartChange onLogout");
        LogUtil.log("监听注销","退出登录");
        SendMessage("LoginCallback", "LOGOUT");
      }

      @Override
      public void onSuccess(String status, String userId, String channelUserId, String token, String channelId) {
        Log.d(TAG,"StartChange onSuccess");
        LogUtil.log("监听登录onsuccess",status+":"+userId+":***:***:" + channelId);
        // The format is TRUE,userId,channelUserId,token,channelId. The literal "token" stands in
        // for the token, and status is dropped. A comma inside any value shifts the fields a
        // comma-splitting reader sees.
        SendMessage("LoginCallback", "TRUE,"+userId+","+channelUserId+",token,"+channelId);
      }
    });
  }

  /**
   * debug and apiKey are passed to init unchanged. The outcome arrives as InitCallback TRUE or
   * FALSE.
   */
  public static void StartInit(boolean debug, String apiKey) {
    try {
      Log.d(TAG,"StartInit, Debug:"+debug+", AppID:"+apiKey);
      // A new FenviDex is created on each call, replacing any earlier instance.
      sFenviDex = new FenviDex(UnityPlayer.currentActivity);
      sFenviDex.init(debug, apiKey,UnityPlayer.currentActivity, new FenviDex.InitCallback() {

        @Override
        public void onFailure(final String arg) {
          Log.d(TAG,"StartInit onFailure");
          LogUtil.log("onfailure","监听初始化失败" + arg);
          SendMessage("InitCallback", "FALSE");
        }

        @Override
        public void onSuccess(final String arg) {
          Log.d(TAG,"StartInit onSuccess "+arg);
          LogUtil.log("onsuccess","监听初始化成功" + arg);
          SendMessage("InitCallback", "TRUE");
        }
      });
    } catch (Exception e) {
      // The exception is only logged. No InitCallback message is sent, and sFenviDex may already
      // hold the new instance.
      Log.d(TAG, "ERROR!!" + e);
    }
  }

  /**
   * Same callbacks as StartChange, but login is called with "login".
   */
  public static void StartLogin() {
    Log.d(TAG,"StartLogin Init");
    sFenviDex.login(UnityPlayer.currentActivity,"login", new FenviDex.LoginCallback() {
      @Override
      public void onFailure(final String arg) {
        Log.d(TAG,"StartLogin onFailure");
        LogUtil.log("监听登录onfailure",arg);
        SendMessage("LoginCallback", "FALSE");
      }

      @Override
      public void onLogout(final String arg) {
        Log.d(TAG,"StartLogin onLogout");
        LogUtil.log("监听注销","退出登录");
        SendMessage("LoginCallback", "LOGOUT");
      }

      @Override
      public void onSuccess(final String status, final String userId, final String channelUserId, final String token, final String channelId) {
        Log.d(TAG,"StartLogin onSuccess");
        LogUtil.log("监听登录onsuccess",status+":"+userId+":***:***:" + channelId);
        SendMessage("LoginCallback", "TRUE,"+userId+","+channelUserId+",token,"+channelId);
      }
    });
  }

  /**
   * Price, CommodityName, Number, CustomInfo and NotifyUrl are copied into a new PayInfo for pay.
   */
  public static void StartPay(double Price, String CommodityName, int Number, String CustomInfo, String NotifyUrl) {
    Log.d(TAG,"StartPay Init");
    PayInfo info = new PayInfo();
    info.setPrice(Price);
    info.setCommodityName(CommodityName);
    info.setNumber(Number);
    info.setCustomInfo(CustomInfo);

    info.setNotifyUrl(NotifyUrl);

    Log.d(TAG,"PayInfo > Price:"+Price+", Name:"+CommodityName+", Number:"+Number+", CustomInfo:"+CustomInfo+", NotifyUrl:"+NotifyUrl);

    // Four outcomes reach Unity. Cancel, failure and success map to PayCallback as CANCEL, FALSE
    // and TRUE, and the order id goes to PayOrdrerIdCallback.
    sFenviDex.pay(UnityPlayer.currentActivity,info, new FenviDex.PayCallback() {

      @Override
      public void onCancel(final String arg) {
        Log.d(TAG,"StartPay onCancel");
        LogUtil.log("监听支付oncancel",arg);
        SendMessage("PayCallback", "CANCEL");
      }

      @Override
      public void onCreateOrdrerId(String arg) {
        Log.d(TAG,"StartPay onCreateOrdrerId");
        LogUtil.log("监听支付订单号",arg);
        // The order id string is forwarded unchanged.
        SendMessage("PayOrdrerIdCallback", arg);
      }

      @Override
      public void onFailure(final String arg) {
        Log.d(TAG,"StartPay onFailure");
        LogUtil.log("监听支付onfailure",arg);
        SendMessage("PayCallback", "FALSE");
      }

      @Override
      public void onSuccess(final String arg) {
        Log.d(TAG,"StartPay onSuccess");
        LogUtil.log("监听支付onsuccess",arg);
        SendMessage("PayCallback", "TRUE");
      }
    });

  }

  /**
   * register takes a registration callback and a login callback. Cancel and failure both send
   * FALSE, so Unity cannot tell them apart.
   */
  public static void StartRegister() {
    Log.d(TAG,"StartRegister Init");
    sFenviDex.register(UnityPlayer.currentActivity,new FenviDex.RegisterCallback() {

      @Override
      public void onCancel(final String arg) {
        Log.d(TAG,"StartRegister onCancel");
        LogUtil.log("监听注册onCancel",arg);
        SendMessage("RegisterCallback", "FALSE");
      }

      @Override
      public void onFailure(final String arg) {
        Log.d(TAG,"StartRegister onFailure");
        LogUtil.log("监听注册onfailure",arg);
        SendMessage("RegisterCallback", "FALSE");
      }

      @Override
      public void onSuccess(final String userName, final String userId) {
        Log.d(TAG,"StartRegister onSuccess");
        LogUtil.log("监听注册onsuccess",userName+":"+userId);
        SendMessage("RegisterCallback", "TRUE");
      }
    }, new FenviDex.LoginCallback() {

      @Override
      public void onFailure(final String arg) {
        // The log tags say StartLogin, though these are login results reached through
        // StartRegister.
        Log.d(TAG,"StartLogin onFailure");
        LogUtil.log("监听登录onfailure",arg);
        SendMessage("LoginCallback", "FALSE");
      }

      @Override
      public void onLogout(final String arg) {
        Log.d(TAG,"StartLogin onLogout");
        LogUtil.log("监听注销","退出登录");
        SendMessage("LoginCallback", "LOGOUT");
      }

      @Override
      public void onSuccess(final String status, final String userId, final String channelUserId, final String token, final String channelId) {
        Log.d(TAG,"StartLogin onSuccess");
        LogUtil.log("监听登录onsuccess",status+":"+userId+":***:***:" + channelId);
        SendMessage("LoginCallback", "TRUE,"+userId+","+channelUserId+",token,"+channelId);
      }
    });
  }
}
