/*
 * Process-wide static UC SDK settings with no logic; until other code assigns them, they hold Java
 * defaults (0, false, null).
 */
package cn.ELRITIA.utils;

/**
 * 九游UCSDK配置参数，由 manifest meta-data 与 assets 配置填入
 */
public class UCSdkConfig {
	public static int cpId;
	public static int gameId;
	public static int serverId = 0;
	public static String uc_gameId;
	public static String gameAccountTitle;
	public static String LoginUISwitch;
	public static double floatButtonLeftDistance;
	public static double floatButtonUpDistance;
	public static boolean debugMode;
}
