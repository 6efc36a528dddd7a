/*
 * Small static helpers for looking up resources in the app's own package, reading the app icon,
 * and reading the clock.
 */
package com.zalvovan.util;

import android.content.Context;

/**
 * Resource look-ups in the app's own package, 0 where there is none.
 */
public class Utils {

    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists, so callers must
        // check for 0 before use.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, "drawable", name);
    }

    public static int getIconResourceID(Context context) {
        // The icon declared on the application in the manifest, 0 when none is set.
        return context.getApplicationInfo().icon;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
