/*
 * Stand-in for the Play expansion-file downloader's client entry. A download is needed while the app's main
 * expansion file (main.<versionCode>.<package>.obb in its obb folder) is missing; then the download service starts.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.File;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;

    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        String pkg = context.getPackageName();
        int version = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        File obbDir = context.getObbDir();
        if (obbDir != null && new File(obbDir, "main." + version + "." + pkg + ".obb").exists()) {
            return NO_DOWNLOAD_REQUIRED;
        }
        context.startService(new Intent(context, serviceClass));
        return DOWNLOAD_REQUIRED;
    }
}
