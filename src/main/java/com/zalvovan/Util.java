/*
 * Reads the server's time zone id from the manifest settings. It falls back to "UTC" both when no
 * activity is registered and when the key is absent.
 */
package com.zalvovan;

public class Util {

    private static final String SERVER_TIME_ZONE = "com.zalvovan.serverTimeZone";

    /**
     * The zone id the server writes its dates in (e.g. "Asia/Seoul"), from the settings. "UTC"
     * when the setting is missing.
     */
    public static String getTimeZone() {
        String timeZone = Configuration.getSetting(SERVER_TIME_ZONE);
        return timeZone != null ? timeZone : "UTC";
    }
}
