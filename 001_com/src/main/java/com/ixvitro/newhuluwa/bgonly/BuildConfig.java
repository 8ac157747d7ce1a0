package com.ixvitro.newhuluwa.bgonly;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
