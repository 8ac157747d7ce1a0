/*
 * Robolectric tests for AlarmReceiver.onReceive. It posts notification 1, built from the title and
 * message extras, whose tap intent opens SplashScreen. When no game is running it then ends the
 * process with status 0; when AppActivity is up it leaves the process alone.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import testkit.NoExit;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void alarmPostsTheNotificationThenEndsTheProcess() throws Exception {
        // Clearing the shared static context makes the receiver see no running game, whatever an
        // earlier test left there.
        Cocos2dxActivity.sContext = null;
        Context context = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent().putExtra("title", "体力已满").putExtra("message", "快回来战斗吧");
        assertEquals(Integer.valueOf(0), NoExit.statusOf(() -> new AlarmReceiver().onReceive(context, alarm)));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("体力已满", shadowOf(notification).getContentTitle());
        assertEquals("快回来战斗吧", shadowOf(notification).getContentText());
        // The saved intent of the PendingIntent is checked, so tapping goes through the splash
        // rather than straight into the game.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void alarmWhileTheGameRunsLeavesItRunning() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        Context context = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent().putExtra("title", "体力已满").putExtra("message", "快回来战斗吧");
        // A null status means onReceive asked for no exit, because the game activity is alive.
        assertNull(NoExit.statusOf(() -> new AlarmReceiver().onReceive(context, alarm)));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("体力已满", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle());
    }
}
