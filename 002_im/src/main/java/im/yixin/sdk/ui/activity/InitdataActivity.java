/*
 * Splash screen that, once the inherited splash stops, runs the YxSdk data initialisation and then
 * picks the next screen. It goes to the privacy agreement activity when this app's package
 * declares it, otherwise to the Cocos2d-x game activity when that class is on the classpath,
 * otherwise it logs an error. It then closes itself.
 */
package im.yixin.sdk.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import com.icefoxuc.GameSplashActivity;

import im.yixin.sdk.YxSdk;

public class InitdataActivity extends GameSplashActivity {
    private static final String TAG = "YIXIN";

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
    @Override
    public void  onSplashStop(){
        // initData runs before any branch is chosen, so it happens on every exit from the splash,
        // including the error path.
        YxSdk.getInstance().initData(InitdataActivity.this);
        // Checked through PackageManager rather than by class presence, because starting an
        // activity needs a manifest entry; a class that exists but is undeclared returns false
        // here.
        if (isActivityUsable(this, "im.yixin.sdk.ui.activity.PrivacyAgreementActivity")) {
            goActivity("im.yixin.sdk.ui.activity.PrivacyAgreementActivity");
        } else if (isClassExist("org.cocos2dx.javascript.AppActivity")) {
            goActivity("org.cocos2dx.javascript.AppActivity");
        } else {
            Log.e(TAG, "Neither PrivacyAgreementActivity nor AppActivity exists. Please check your project setup.");
            finish();
        }
        Log.d(TAG, "InitdataActivity onSplashStop");
        // Finishing after startActivity keeps the splash off the back stack, so Back from the next
        // screen does not return here.
        finish();
    }

    private void goActivity(String className) {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext().getPackageName(),className);
        startActivity(intent);
    }

    /**
     * Class.forName also runs the class's static initialiser when it is found; only
     * ClassNotFoundException maps to false.
     */
    public static boolean isClassExist(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isActivityUsable(Context context, String activityClassName) {
        try {
            ComponentName componentName = new ComponentName(context.getPackageName(), activityClassName);
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for no extra metadata; only the NameNotFoundException thrown for an
            // undeclared activity maps to false.
            packageManager.getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
