package com.belsanex.cn.ganga.bdgame.stub;

import android.app.Activity;

/**
 * Resumes the stub's analytics and ad page, the counterpart of its onPause, a while after the activity resumed.
 */
final class ResumeRunnable implements Runnable {

    private final BDGameActivityStub stub;

    ResumeRunnable(BDGameActivityStub stub, Activity activity) {
        this.stub = stub;
    }

    @Override
    public void run() {
        stub.analytics.onResume();
        stub.adPage.onResume();
    }
}
