/*
 * Schedules a forced exit after a time limit. startCountDownTime arms a countdown, and when it
 * finishes a dialog shows the stored message. Tapping the button tears down the SDK and ends the
 * process. A single lazily created instance holds the timer, and the message sits in a static
 * field that is read when the dialog is built.
 */
package com.zallazo.sdk;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zallazo.sdk.forbid.ForbidDialog;

public class Forbid {
    private static Forbid instance;
    private CountDownTimer timer = null;
    private static String forbidMsg = "";

    private Forbid() {
    }

    public static Forbid getInstance() {
        if (instance == null) {
            instance = new Forbid();
        }

        return (instance);
    }

    public void init(){
        Log.e("Forbid", "init");
    }

    public void startCountDownTime(long time, String forbidMsg) {
        this.forbidMsg = forbidMsg;
        // Seconds are converted to milliseconds, so time 60 runs 60000 ms. A tick every 5000 ms
        // only logs.
        timer = new CountDownTimer(time * 1000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("Forbid", "startCountDownTime onTick：" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.e("Forbid", "startCountDownTime onFinish");
                showForbidDialog();
            }
        };
        timer.start();
    }

    private void showForbidDialog() {
        ForbidDialog dialog = new ForbidDialog(OnlySDK.getInstance().getContext());
        // A null or empty message falls back to the built-in default text.
        if(!TextUtils.isEmpty(this.forbidMsg)){
            dialog.setContent(this.forbidMsg);
        }else{
            dialog.setContent("温馨提示，未成年防沉迷游戏时间到了！");
        }
        dialog.setButtonDes("我知道了");
        dialog.setButton(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // SDK teardown runs before System.exit, because nothing after the exit call would
                // run.
                OnlySDK.getInstance().onDestroy();
                System.exit(0);
            }
        });
        dialog.show();
    }

}
