/*
 * Process-wide holder of one Activity reference, created lazily by the holder-class idiom on the
 * first getInstance call. Every settings read and SDK screen uses whatever was last passed to
 * setActivity. Passing null makes every setting read as null.
 */
package com.zalvovan.core;

import android.app.Activity;

/**
 * Holds the game's current activity, which the SDK's screens show on. The SDK's Unity activity
 * registers itself here.
 */
public class ActivityManager {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private static class ActivityManagerHolder {
        static final ActivityManager instance = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return ActivityManagerHolder.instance;
    }
}
