/*
 * Thin pass-through to android.util.Log at the same five levels, plus two helpers. The helpers
 * write every SDK API call and its answer at info level under one shared tag, so filtering on that
 * tag shows both sides of each call in order.
 */
package com.zalvovan;

/**
 * The SDK's logging over android.util.Log. API calls and their callbacks go under one tag, so a
 * run shows which SDK APIs were called and what they answered.
 */
public class Log {

    public static final String API_TAG = "ZalvovanS.API";

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void APICalled(String api, String params) {
        // A null params leaves just the label: APICalled("X", null) logs "[Called] X". Otherwise
        // the params follow on a new line.
        android.util.Log.i(API_TAG, "[Called] " + api + (params == null ? "" : "\n" + params));
    }

    public static void APICallback(String api, String result) {
        android.util.Log.i(API_TAG, "[Callback] " + api + (result == null ? "" : "\n" + result));
    }
}
