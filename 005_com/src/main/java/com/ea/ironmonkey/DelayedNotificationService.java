/*
 * Runs on the IntentService worker thread and handles two kinds of intent: a dismissal action,
 * which clears the saved message history, and any other intent, which posts a notification titled
 * with the app label and showing the "message" extra. On Jelly Bean and later the new message is
 * shown above up to four earlier saved messages, or as big text when no history exists; older
 * versions use the legacy constructor. The notification's delete intent targets this same service
 * with the dismissal action, so swiping it away empties the history. Each posted message is then
 * added to the history.
 */
package com.ea.ironmonkey;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class DelayedNotificationService extends IntentService {
	private final static String LOG_TAG					= ResourceHelper.GetDelayedNotificationServiceTag();
    private final static boolean LOG_INFO_ENABLED       = false;
    private final static boolean LOG_ERROR_ENABLED      = false;
	
	static private void LogInfo(String sToLog)	{
	}

    static private void LogError(String sToLog)	{
    }

    static final String ACTION_NOTIFICATION_DISMISSED = "ACTION_NOTIFICATION_DISMISSED";
    static final String GROUP_KEY = ResourceHelper.GetGroupKey();
    private static final String NOTIFICATION_KEY = ".notification.";

    public DelayedNotificationService() {
        super("DelayedNotificationService");
        LogInfo("created");
    }

    void NotificationDismissed()    {
        SerialiseNotificationsHelper.ClearAll(getApplicationContext());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onHandleIntent(Intent intent) {
        LogInfo("DelayedNotificationService: onHandleIntent");

        // A null action falls through to posting a notification; only the exact dismissal action
        // string clears the history.
        if (intent.getAction() != null && intent.getAction().equals(ACTION_NOTIFICATION_DISMISSED))    {
            NotificationDismissed();
        }   else{
            Context context = getApplicationContext();
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Defaults to -2 when the extra is missing; the value is only logged, because it is
            // replaced by 0 before posting.
            int id = intent.getIntExtra("id", -2);
            String notificationTitle = getApplicationContext().getResources().getString(appInfo.labelRes);
            String name = intent.getStringExtra("name");
            String attribute = getApplicationContext().getPackageName() + NOTIFICATION_KEY + name;
            String message = intent.getStringExtra("message");
            String launchURL = intent.getStringExtra("launchURL");
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            long when = System.currentTimeMillis();
            Notification notification;
            int notificationImageId = ResourceHelper.getDrawableId(getApplicationContext(), "icon_notification");
            Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // Tapping the notification opens the app's launch activity through this PendingIntent.
            PendingIntent intentBack = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)    {
                Notification.Builder builder = new Notification.Builder(getApplicationContext())
                        .setContentTitle(notificationTitle)
                        .setContentText(message)
                        .setSmallIcon(notificationImageId)
                        .setContentIntent(intentBack)
                        .setAutoCancel(true)
                        .setWhen(when);

                Intent dismissedIntent = new Intent(this, DelayedNotificationService.class);
                dismissedIntent.setAction(ACTION_NOTIFICATION_DISMISSED);
                // FLAG_UPDATE_CURRENT makes repeated posts reuse the PendingIntent for request
                // code 0 and update it, instead of creating new ones.
                PendingIntent dismissPendingIntent = PendingIntent.getService(this, 0, dismissedIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setDeleteIntent(dismissPendingIntent);

                SerialisedNotificationInfo serialisedNotificationInfo = SerialiseNotificationsHelper.GetSavedInfo(getApplicationContext());
                int nNotificationCount      = serialisedNotificationInfo.GetNotificationCount();
                LogInfo("There are (" + nNotificationCount + ") saved notifications");
                // The history is read before this message is saved, so a count above zero means
                // earlier messages exist; with 2 saved, the inbox shows the new message plus those
                // 2.
                if (nNotificationCount > 0)   {
                    notification = CreateStackedNotification(serialisedNotificationInfo, builder, message);
                }   else    {
                    notification = CreateBigTextNotification(builder, message);
                }
            }
            else
            {
                notification = new Notification(notificationImageId, message, when);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.when = when;
                notification.setLatestEventInfo(getApplicationContext(), notificationTitle, message, intentBack);
            }

            // The message is saved only after the notification is built, so it is not listed twice
            // in the stacked lines; it becomes history for the next notification until a dismissal
            // clears it.
            SerialiseNotificationsHelper.AddNotification(getApplicationContext(), message);

            LogInfo("DelayedNotificationService: showing notification id: " + id + " msg: " + message);
            // Every notification is posted under id 0, so each one replaces the last, and earlier
            // messages survive only as inbox lines.
            id = 0;
            try {
                notificationManager.notify(id, notification);
            } catch (Exception ex) { LogInfo("DelayedNotificationService: Notification Exception: " + ex.toString()); }
        }

    }

    /**
     * Builds an inbox notification whose first line is the new message, followed by up to
     * MAX_LINES saved messages taken from the highest index downward, each prefixed with "- ".
     * With 6 saved messages, indices 5, 4, 3 and 2 are added and the loop stops, giving 5 lines.
     */
    Notification CreateStackedNotification(SerialisedNotificationInfo serialisedNotificationInfo, Notification.Builder builder, String sMessage)    {
        Notification.InboxStyle inboxStyle = new Notification.InboxStyle(builder);
        inboxStyle.addLine(sMessage);

        int nCount = 0;
        final int MAX_LINES = 4; // this the max number of lines we will show (not including the latest message.)
        for (int nElement = serialisedNotificationInfo.GetNotificationCount() - 1; nElement >= 0; --nElement)	{
            String sNotificationString = "";
            try    {
                // If reading an entry throws, an empty line is still added and counted toward
                // MAX_LINES.
                sNotificationString = ("- " + serialisedNotificationInfo.GetNotificationString(nElement));
            }   catch (Exception ex)    {
                LogError("Error getting notification string: " + ex.toString());
            }
            inboxStyle.addLine(sNotificationString);
            ++nCount;
            if (nCount >= MAX_LINES)    {
                break;
            }
        }

        return inboxStyle.build();
    }

    /**
     * Used when there is no history, so the single message can expand beyond one line.
     */
    Notification CreateBigTextNotification(Notification.Builder builder, String sMessage)    {
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle(builder);
        bigTextStyle.bigText(sMessage);
        return bigTextStyle.build();
    }
}
