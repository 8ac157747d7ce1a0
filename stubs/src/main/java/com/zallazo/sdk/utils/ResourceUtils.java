/* Stand-in for the channel SDK's resource lookup: "R.type.name" gives the app's resource id of that name. */
package com.zallazo.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getResourceID(Context context, String name) {
        String[] parts = name.split("\\.", 3);
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
