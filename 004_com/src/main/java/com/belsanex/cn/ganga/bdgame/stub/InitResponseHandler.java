/*
 * Receives the result of BDGameSDK.init and records it in the stub's shared initialized flag.
 * Result code 0 counts as success, and every other code counts as failure.
 */
package com.belsanex.cn.ganga.bdgame.stub;

import android.app.Activity;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.belsanex.cn.ganga.bdgame.config.BDGameConfig;

final class InitResponseHandler implements IResponse {

    private final Activity activity;
    private BDGameActivityStub stub;

    InitResponseHandler(BDGameActivityStub stub,Activity activity) {
        this.stub = stub;
        this.activity = activity;
    }

    @Override
    public void onResponse(int resultCode, String resultDesc, Object extraData) {
        switch (resultCode) {
            case 0:
                Log.e("BDGAME", "init success");
                // The flag is set before the listener is notified, so the listener already sees
                // the stub as initialized.
                stub.initialized = true;
                // The external init listener hears success only when the class checked by
                // isClassLoadable exists and the factory returns a listener.
                if (com.belsanex.cn.ganga.bdgame.stub.BDGameActivityStub.isClassLoadable(activity) && InitListenerFactory.getInitListener() != null) {
                    InitListenerFactory.getInitListener().onResponse("success", "");
                }
                // Announcement info is fetched here only in mode 0.
                if (BDGameConfig.getInstance().announcementMode == 0) {
                    BDGameSDK.getAnnouncementInfo(activity);
                    Log.e("BDGAME", "初始化接口中调用百度公告接口");
                }
                // onCreate turns this switch off before init, so the float view appears only if
                // isEnabled reports true by the time init answers.
                if (FloatViewSwitch.isEnabled()){

                    BDGameSDK.showFloatView(activity);
                }
                break;
            default:
                Log.e("BDGAME", "init Fail ");
                stub.initialized = false;
                // The same two checks gate the fail notification, so a missing class or listener
                // means no one outside hears the failure.
                if (com.belsanex.cn.ganga.bdgame.stub.BDGameActivityStub.isClassLoadable(activity) && InitListenerFactory.getInitListener() != null) {
                    InitListenerFactory.getInitListener().onResponse("fail", "");
                }
                break;
        }
    }

}
