/*
 * Session values are read fresh on every call from the manifest settings under the "com.zalvovan."
 * prefix. They therefore follow the registered activity and are null when none is set.
 * getCommonCookies gathers them, with the game code and SDK version, into a new map each time.
 */
package com.zalvovan.core;

import com.zalvovan.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's session. Sign-in, which would hand it the player id, game token and region, is not
 * part of this code: they come from the app's settings, as do the service URLs.
 */
public class SessionImpl {

    private static final String SETTING_PREFIX = "com.zalvovan.";

    /**
     * key: "cafeUrl", "gameInfoUrl" or "eventCalendarUrl".
     */
    public String getUrl(String key) {
        // For example, key "cafeUrl" reads the setting "com.zalvovan.cafeUrl".
        return Configuration.getSetting(SETTING_PREFIX + key);
    }

    public String getGameToken() {
        return Configuration.getSetting(SETTING_PREFIX + "gameToken");
    }

    public String getPlayerID() {
        return Configuration.getSetting(SETTING_PREFIX + "playerId");
    }

    public String getRegion() {
        return Configuration.getSetting(SETTING_PREFIX + "region");
    }

    /**
     * The cookies every SDK web page gets.
     */
    public Map<String, String> getCommonCookies() {
        Map<String, String> cookies = new HashMap<>();
        // A missing setting goes in as a null value, which HashMap keeps under its key.
        cookies.put("gameToken", getGameToken());
        cookies.put("playerId", getPlayerID());
        cookies.put("gameCode", Configuration.getGameCode());
        cookies.put("NMSDKVersion", Configuration.getSDKVersion());
        return cookies;
    }

    private static class SessionImplHolder {
        static final SessionImpl instance = new SessionImpl();
    }

    public static SessionImpl getInstance() {
        return SessionImplHolder.instance;
    }
}
