/*
 * Persists channel ids and tokens for each platform in one private SharedPreferences file, through
 * static setter and getter pairs that share a handle opened on first use. Each method returns
 * early, or returns null, when the context or platform key is null, before it touches preferences.
 */
package com.zalvovan.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stores channel ids and tokens per platform key in a private preferences file. The key is the
 * prefix plus the platform key with no separator: "ZalvovanS.ChannelID" + "abc" gives
 * "ZalvovanS.ChannelIDabc".
 */
public class ChannelDataManager {

    public static final String SETTING_FILENAME = "ZalvovanS.Channel";

    public static final String KEY_CHANNEL_ID = "ZalvovanS.ChannelID";
    public static final String KEY_CHANNEL_TOKEN = "ZalvovanS.ChannelToken";

    /**
     * Opened by the first call that passes a context and reused by every later call, even one that
     * passes a different context.
     */
    private static SharedPreferences preferences = null;

    /**
     * Every public method calls this after its null checks, so preferences is always opened before
     * it is used.
     */
    static void createPreference(Context context) {
        if(preferences == null){
            preferences = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        }
    }

    public static void setConnectedChannelID(Context context, String connected_platform_key, String id){
        if(context == null || connected_platform_key == null){
            return;
        }

        createPreference(context);

        SharedPreferences.Editor editor = preferences.edit();
        String key = KEY_CHANNEL_ID + connected_platform_key;
        // A null or empty id removes the entry, so a later get returns null rather than an empty
        // string.
        if (TextUtils.isEmpty(id)) {
            editor.remove(key);
        } else {
            editor.putString(key, id);
        }
        // commit writes synchronously, so the change is stored before the method returns.
        editor.commit();
    }

    public static String getConnectedChannelID(Context context, String connected_platform_key){
        if(context == null || connected_platform_key == null){
            return null;
        }

        createPreference(context);

        String channel_id = null;
        String key = KEY_CHANNEL_ID + connected_platform_key;
        // The contains check makes an absent key return null, the same result getString gives with
        // its null default.
        if(preferences.contains(key)){
            channel_id = preferences.getString(key, null);
        }

        return channel_id;
    }

    public static void setChannelToken(Context context, String channel_platform_key, String token) {
        if(context == null || channel_platform_key == null){
            return;
        }

        createPreference(context);

        SharedPreferences.Editor editor = preferences.edit();
        String key = KEY_CHANNEL_TOKEN + channel_platform_key;
        // A null or empty token clears the stored entry, following the same rule as channel ids.
        if (TextUtils.isEmpty(token)) {
            editor.remove(key);
        } else {
            editor.putString(key, token);
        }
        editor.commit();
    }

    public static String getChannelToken(Context context, String channel_platform_key) {
        if(context == null || channel_platform_key == null){
            return null;
        }

        createPreference(context);

        String channel_token = null;
        String key = KEY_CHANNEL_TOKEN + channel_platform_key;

        if(preferences.contains(key)){
            channel_token = preferences.getString(key, null);
        }
        return channel_token;
    }
}
