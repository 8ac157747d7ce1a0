/*
 * Resolves resource ids at run time by name and type, looking in the app's own package. It also
 * returns two constant strings: a service tag and a notification group key.
 */
package com.ea.ironmonkey;

import android.content.Context;

/**
 * Looks up the app's resources by name, so this package needs no generated R.
 */
public class ResourceHelper {
    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static String GetDelayedNotificationServiceTag() {
        return "DelayedNotificationService";
    }

    public static String GetGroupKey() {
        return "com.ea.ironmonkey.NOTIFICATIONS";
    }

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in
        // context.getPackageName(), so callers must treat 0 as "not found"; e.g. name icon with
        // type drawable gives that package's drawable id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
