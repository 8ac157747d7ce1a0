/*
 * Stand-in for the Play expansion-file download service. Before a download the service asks the licence server
 * whether this app may fetch its files; here that server is a stand-in that refuses every app, whatever key and salt
 * the app gives, so no file is ever fetched and the service stops in the "unlicensed" state.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public abstract class DownloaderService extends IntentService {
    private static final String TAG = "DownloaderService";

    public DownloaderService() {
        super("DownloaderService");
    }

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.w(TAG, "licence check of " + getPackageName() + " refused: STATE_FAILED_UNLICENSED, nothing downloaded");
    }
}
