/*
 * Robolectric tests for Util's device, network, install and share helpers, run against a started
 * AppActivity with external storage mounted. They check device facts against Build, the memory
 * service, /proc/meminfo and the Wi-Fi info. They also cover the 0/1/2 network codes and moving a
 * download into the storage path before the package installer is launched. The last test checks
 * how share results reach the native side through ShadowSdkProxy.
 */
package org.ixvitro.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkProxy.class)
public class UtilTest {
    private AppActivity game;

    @Before
    public void startGame() {
        // Storage is marked mounted before the game starts, since getSDCardPath picks the external
        // directory only in that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        game = Robolectric.setupActivity(AppActivity.class);
        ShadowSdkProxy.calls.clear();
    }

    @Test
    public void deviceFacts() throws Exception {
        assertEquals(Build.MODEL, Util.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, Util.getDeviceSystem());
        assertEquals(1, Util.getVersionCode());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 << 30 is 3 GiB, 3221225472 bytes; getFreeMemorySize must report availMem unchanged,
        // compared with zero tolerance.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(3L << 30, Util.getFreeMemorySize(), 0);
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first meminfo line reads like "MemTotal: 8000 kB", so field 1 is in KiB and 8000
            // becomes 8192000 bytes.
            long kiB = Long.parseLong(meminfo.readLine().split("\\s+")[1]);
            assertEquals(kiB * 1024, Util.getPhysicalMemorySize(), 0);
        }

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The address set on WifiInfo must come back in dotted form.
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("192.168.1.20", Util.getIPAddress());

        assertEquals(Environment.getExternalStorageDirectory().getPath(), Util.getSDCardPath());
        // Once storage is removed, the helper falls back to the system root directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(Environment.getRootDirectory().getPath(), Util.getSDCardPath());
    }

    @Test
    public void networkState() {
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // No active network gives 0, mobile gives 1 and Wi-Fi gives 2.
        assertEquals(0, Util.getNetworkState());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, Util.getNetworkState());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, Util.getNetworkState());
    }

    @Test
    public void installApkMovesTheDownloadAndStartsTheInstaller() throws Exception {
        File download = new File(game.getCacheDir(), "update.apk");
        Files.write(download.toPath(), new byte[] {1, 2, 3});
        // The download is moved into the storage path as bigdevil.apk, then an ACTION_VIEW intent
        // for it is started with the package-archive MIME type.
        Util.installApk(download.getPath());

        File apk = new File(Util.getSDCardPath(), "bigdevil.apk");
        assertTrue(Arrays.equals(new byte[] {1, 2, 3}, Files.readAllBytes(apk.toPath())));
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A missing source starts no installer and leaves no bigdevil.apk behind, so the copy from
        // the first call is gone too.
        Util.installApk(new File(game.getCacheDir(), "missing.apk").getPath());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(apk.exists());
    }

    @Test
    public void shareSupport() {
        // Install detection depends on one package being present, which the shadow package manager
        // adds below.
        assertFalse(Util.isWXInstall(game));
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wx);
        assertTrue(Util.isWXInstall(game));

        // Types other than the accepted one, and null, send nothing to the native side.
        Util.shareSuccess("SMS");
        Util.shareSuccess(null);
        assertEquals(Collections.emptyList(), ShadowSdkProxy.calls);
        Util.shareSuccess("QQ");
        // The accepted type is reported as an extendFunc callback with ret 0, whose JSON names the
        // type.
        assertEquals(Arrays.asList("extendFunc,0,{\"f\":\"share\",\"body\":{\"t\":\"QQ\",\"ret\":0}}"),
                ShadowSdkProxy.calls);
    }
}
