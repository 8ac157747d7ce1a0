/*
 * Stand-in for HockeyApp's native crash helper, which sends the engine's breakpad dumps (*.dmp in the app's files
 * folder, where Constants.FILES_PATH points) to the crash service. No crash service is reached here: each dump is
 * only logged.
 */
package net.hockeyapp.android;

import android.app.Activity;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

public class NativeCrashManager {
    public static void handleDumpFiles(Activity activity, String identifier) {
        String[] dumps = activity.getFilesDir().list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".dmp");
            }
        });
        for (String dump : dumps == null ? new String[0] : dumps) {
            Log.i("NativeCrashManager", "native crash " + dump + " of app " + identifier + " not sent");
        }
    }
}
