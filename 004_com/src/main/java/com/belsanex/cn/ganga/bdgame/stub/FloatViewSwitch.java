package com.belsanex.cn.ganga.bdgame.stub;

/**
 * Whether the Baidu float view is shown once init succeeds.
 */
public final class FloatViewSwitch {

    private static boolean enabled = false;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
