package com.belsanex.cn.ganga.bdgame.stub;

import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;

/**
 * Hears the Baidu ad page close; the game goes on.
 */
final class AdPageListener implements ActivityAdPage.Listener {

    AdPageListener(BDGameActivityStub stub) {
    }

    @Override
    public void onClose() {
        Log.w("BDGAME", "ad page closed");
    }
}
