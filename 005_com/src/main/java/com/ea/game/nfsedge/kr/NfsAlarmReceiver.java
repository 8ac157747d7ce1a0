/*
 * Handles the alarm broadcast by asking the expansion downloader library to start
 * NfsDownloaderService if a download is still required; a NameNotFoundException from the package
 * lookup is only printed.
 */
package com.ea.game.nfsedge.kr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class NfsAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, NfsDownloaderService.class);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

}
