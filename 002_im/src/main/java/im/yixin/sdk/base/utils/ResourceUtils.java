/*
 * Looks up resource ids by name and type in the app's own package, so SDK code can find its
 * layouts, views, styles and raw files without generated R classes; getIdentifier returns 0 when
 * nothing matches.
 */
package im.yixin.sdk.base.utils;

import android.content.Context;

/**
 * 按名称查找应用资源 ID
 */
public class ResourceUtils {
    public static int getLayoutId(Context context, String name) { return get(context, name, "layout"); }
    public static int getId(Context context, String name) { return get(context, name, "id"); }
    public static int getStyleId(Context context, String name) { return get(context, name, "style"); }
    public static int getRawId(Context context, String name) { return get(context, name, "raw"); }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
