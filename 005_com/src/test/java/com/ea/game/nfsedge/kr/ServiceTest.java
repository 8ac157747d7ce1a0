/*
 * Robolectric tests of the game's background services. notify() runs DelayedNotificationService
 * once per message and reads back notification 0. Repeated messages therefore show how that one
 * notification grows into a stacked list and how its delete intent resets it. The second test
 * drives NfsAlarmReceiver with and without the main expansion file in the OBB folder, together
 * with the downloader it starts, whose licence check is refused.
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ea.ironmonkey.DelayedNotificationService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification notify(String message) {
        Intent intent = new Intent(app, DelayedNotificationService.class).putExtra("message", message);
        // handleIntent runs the service synchronously, so the notification is posted before the
        // next line reads it.
        Robolectric.buildIntentService(DelayedNotificationService.class, intent).create().handleIntent();
        // Every message is expected under id 0, so each call replaces the previous notification.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void notificationsStackUntilDismissed() {
        Notification first = notify("m1");
        assertEquals("Racing Game", first.extras.getString(Notification.EXTRA_TITLE));
        // A single message shows as big text under the fixed title.
        assertEquals("m1", first.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        for (int i = 2; i < 6; i++) notify("m" + i);
        // Reposting keeps the first content intent alive.
        assertFalse(shadowOf(first.contentIntent).isCanceled());
        Notification sixth = notify("m6");
        // With six messages, the newest comes first, older ones get a "- " prefix and only five
        // lines remain, so m1 drops out.
        assertArrayEquals(new CharSequence[] {"m6", "- m5", "- m4", "- m3", "- m2"},
                sixth.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        // Running the saved delete intent through the service clears the stack, so m7 then stands
        // alone with no lines.
        Intent dismissed = shadowOf(sixth.deleteIntent).getSavedIntent();
        Robolectric.buildIntentService(DelayedNotificationService.class, dismissed).create().handleIntent();
        Notification next = notify("m7");
        assertEquals("m7", next.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNull(next.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
    }

    @Test
    public void alarmStartsTheDownloaderWhileTheExpansionFileIsMissingAndItsLicenceCheckRefuses() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        new NfsAlarmReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        // With no OBB file yet, the alarm starts the downloader service.
        assertEquals(NfsDownloaderService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(NfsDownloaderService.class, started).create().handleIntent();
        assertEquals("licence check of com.telvafen.eanfs.qh refused: STATE_FAILED_UNLICENSED, nothing downloaded",
                ShadowLog.getLogsForTag("DownloaderService").get(0).msg);
        // Expansion files follow the main.<version code>.<package>.obb pattern; once this file
        // exists, the alarm starts nothing.
        new File(app.getObbDir(), "main.1.com.telvafen.eanfs.qh.obb").createNewFile();
        new NfsAlarmReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
