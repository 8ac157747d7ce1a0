/*
 * Turns an alarm broadcast into a status-bar notification whose title and text come from the
 * intent's "title" and "message" extras and whose tap opens SplashScreen.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.ixvitro.newhuluwa.bgonly.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AlarmReceiver extends BroadcastReceiver {

	@SuppressWarnings("deprecation")
	public void onReceive(Context context, Intent intent) {
		System.out.println("AlarmReceiver");

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder nb = new Notification.Builder(context); 
        
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,new Intent(context, SplashScreen.class),0);
  
		nb.setContentIntent(pendingIntent); // 点击通知跳到Activity
		nb.setSmallIcon(R.drawable.icon); // 这里的图标显示在系统状态栏
		nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon));

		// Assumes the intent carries extras; the same title serves as both ticker and heading.
		nb.setTicker(intent.getExtras().getString("title")); // 通知的滚动文字
		nb.setContentTitle(intent.getExtras().getString("title")); // 通知标题
		nb.setContentText(intent.getExtras().getString("message")); // 通知正文

		nb.setAutoCancel(true);//设置点击后取消Notification
		nb.setDefaults(Notification.DEFAULT_ALL);//设置Notification使用默认的提示

		// The fixed id 1 means each new notification replaces the previous one.
		manager.notify(1, nb.build());
		
		// Ends the process after posting when Cocos2dxHelper holds no activity.
		if (Cocos2dxHelper.getActivity() == null) System.exit(0);
	}
}
