/*
 * Adapts Baidu game SDK setup and lifecycle calls to the IActivityStub hooks. onCreate builds a
 * BDGameSDKSetting from BDGameConfig, starts BDGameSDK.init with an InitResponseHandler, and
 * creates the analytics and ad-page helpers. The static initialized flag is written by that
 * handler when init answers. onResume, onPause and onStop forward to the SDK only once that flag
 * is true, so calls made before a successful init response are skipped. isClassLoadable lets the
 * handler decide whether to notify an init listener.
 */
package com.belsanex.cn.ganga.bdgame.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.bdgame.config.BDGameConfig;

public final class BDGameActivityStub
  implements IActivityStub
{
  /**
   * Static, so every stub instance shares it; it starts false and changes only through
   * InitResponseHandler.onResponse.
   */
  static boolean initialized = false;
  ActivityAnalytics analytics;
  ActivityAdPage adPage;
  
  @Override
  public final void onCreate(Activity activity)
  {
    FloatViewSwitch.setEnabled(false);
    BDGameSDKSetting setting = new BDGameSDKSetting();
    // appId must be a decimal integer string; otherwise Integer.valueOf throws
    // NumberFormatException and init is never started.
    setting.setAppID(Integer.valueOf(BDGameConfig.getInstance().appId));
    setting.setAppKey(BDGameConfig.getInstance().appKey);
    setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
    
    // Orientation 0 selects landscape; any other value, such as 1, selects portrait.
    setting.setOrientation(BDGameConfig.getInstance().orientation == 0 ? 
      BDGameSDKSetting.Orientation.LANDSCAPE : 
      BDGameSDKSetting.Orientation.PORTRAIT);
     Log.w("BDGAME", "oriDKSDKSupport = " + BDGameConfig.getInstance().oldDKSdkSupport);
    // Legacy settings are applied only when the flag is exactly 1, and they are set before init is
    // called.
    if (BDGameConfig.getInstance().oldDKSdkSupport == 1) {
      BDGameSDK.oldDKSdkSetting(BDGameConfig.getInstance().oldDKAppId, BDGameConfig.getInstance().oldDKAppKey);
    }
    BDGameSDK.init(activity, setting, new InitResponseHandler(this,activity));
    
    this.analytics = new ActivityAnalytics(activity);
    this.adPage = new ActivityAdPage(activity, new AdPageListener(this));
  }
  
@Override
public final void onResume(Activity activity)
{
  if (initialized)
  {
    if (mainHandler == null) {
      // Created once, on the first resume after init, and reused afterwards; it is bound to the
      // application's main looper.
      mainHandler = new Handler(activity.getApplication().getMainLooper());
    }
    // The runnable is queued to run about 1.5 seconds later on the main thread.
    mainHandler.postDelayed(new ResumeRunnable(this,activity), 1500L);
    BDGameSDK.onResume(activity);
  }
}
  
  @Override
  public final void onNewIntent(Intent intent) {}
  
  @Override
  public final void onPause(Activity activity)
  {
    Log.w("BDGAME", "SDK baidu onPause");
    if (initialized)
    {

      this.analytics.onPause();
      this.adPage.onPause();
      
      BDGameSDK.onPause(activity);
    }
  }
  
  @Override
  public final void onStop(Activity activity)
  {
    if (initialized) {

      this.adPage.onStop();
    }
  }
  
  @Override
  public final void onDestroy(Activity activity)
  {

    // Unlike the other hooks, this call does not check initialized, so it relies on onCreate
    // having run on this instance to create adPage.
    this.adPage.onDestroy();
  }
  
  @Override
  public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
  
  @Override
  public final void applicationInit(Activity activity) {}
  
  @Override
  public final void onRestart(Activity activity) {}
  
  @Override
  public final void applicationDestroy(Activity activity) {}

  private static Handler mainHandler = null;

  // Returns true if the class named by nameBytes can be loaded.
  static boolean isClassLoadable(Activity activity) {
    try {
      // When the class is missing, loadClass throws instead of returning null; any exception is
      // caught, logged with the class name, and turned into a false result.
      if (activity.getClassLoader().loadClass(IUtils.bytesToString(nameBytes)) != null) return true;
    } catch (Exception e) {
      Log.w("BDGAME", new StringBuilder(String.valueOf(IUtils.bytesToString(nameBytes))).append(" not found").toString());
    }
    return false;
  }
  
  private static final byte[] nameBytes = { 99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115, 116, 101, 110, 101, 114 };
}
