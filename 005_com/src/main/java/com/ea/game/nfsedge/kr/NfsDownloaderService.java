/*
 * Configures the expansion-file downloader service by supplying the licensing public key and salt
 * the base DownloaderService asks for, and by naming NfsAlarmReceiver as the receiver for its
 * alarms, which starts this service again when needed.
 */
package com.ea.game.nfsedge.kr;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class NfsDownloaderService extends DownloaderService
{

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY_ROW;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		return NfsAlarmReceiver.class.getName();
	}

	private static final String BASE64_PUBLIC_KEY_ROW = "YOUR_BASE64_PUBLIC_KEY";
	private static final byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
}
