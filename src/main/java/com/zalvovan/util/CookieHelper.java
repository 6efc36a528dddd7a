/*
 * Writes name/value pairs into the WebView cookie store for a domain, either a given one or the
 * SDK cookie domain read from Configuration.
 */
package com.zalvovan.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.zalvovan.Configuration;

import java.util.Map;

/**
 * Sets cookies for the SDK's web views through the WebView cookie store.
 */
public class CookieHelper {

    public static void setCookies(Context context, String domain, Map<String, String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted globally first; setCookie would have no effect if the store were
        // refusing cookies.
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            // Each map entry becomes one "name=value" cookie string, e.g. key "sid" and value "42"
            // give "sid=42".
            cookieManager.setCookie(domain, cookie.getKey() + "=" + cookie.getValue());
        }
        // flush writes the store to persistent storage so web views opened later see the new
        // cookies.
        cookieManager.flush();
    }

    /**
     * The SDK's own cookies go to its cookie domain from the settings.
     */
    public static void setZalvovanCookies(Context context, Map<String, String> cookies) {
        setCookies(context, Configuration.getSetting("com.zalvovan.cookieDomain"), cookies);
    }
}
