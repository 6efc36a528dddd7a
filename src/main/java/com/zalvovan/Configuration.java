/*
 * Reads SDK settings from the application's manifest meta-data, reaching the package manager
 * through whichever activity ActivityManager holds. The game code, the market and every named
 * setting go through getSetting, so all of them are null until an activity has been registered.
 * Only the SDK version is a constant.
 */
package com.zalvovan;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalvovan.core.ActivityManager;

/**
 * The SDK's settings, read from the app's manifest meta-data through the registered activity.
 */
public class Configuration {

    private static final String SDK_VERSION = "1.0.0";

    public static String getGameCode() {
        return getSetting("com.zalvovan.gameCode");
    }

    public static String getMarket() {
        return getSetting("com.zalvovan.market");
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Returns null while no activity is registered or the setting is missing.
     */
    public static String getSetting(String name) {
        // The activity is only a handle to the package manager; without one the meta-data can't be
        // reached here.
        Activity activity = ActivityManager.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Meta-data is null when the manifest declares none. getString returns null for an
            // absent key or for a value that isn't stored as a String.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
