/*
 * Persists three app-wide string settings, a custom configuration, a language and a default
 * language, in one private SharedPreferences file. Each set method stores its value, or removes
 * the key when the value is null or empty, and commits synchronously. Each get returns the stored
 * string, or null when nothing is stored or the context is null.
 */
package com.zalvovan.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ConfigurationDataManager {

    public static final String SETTING_FILENAME = "ZalvovanS.Configuration";

    public static final String KEY_CUSTOM_CONFIGURATION = "ZalvovanS.Custom.Configuration";
    public static final String KEY_LANGUAGE = "ZalvovanS.Language";
    public static final String KEY_DEFAULT_LANGUAGE = "ZalvovanS.DefaultLanguage";

    /**
     * Shared by all methods and opened once by createPreference on first use, with whatever
     * context that first call supplies.
     */
    private static SharedPreferences preferences = null;
    static void createPreference(Context context) {
        if(preferences == null){
            preferences = context.getSharedPreferences(SETTING_FILENAME, Context.MODE_PRIVATE);
        }
    }

    public static void setCustomConfiguration(Context context, String configuration){
        if(context == null){
            return;
        }

        createPreference(context);

        SharedPreferences.Editor editor = preferences.edit();
        // Passing "" or null clears the entry, so getCustomConfiguration then returns null instead
        // of an empty string.
        if (TextUtils.isEmpty(configuration)) {
            editor.remove(KEY_CUSTOM_CONFIGURATION);
        } else {
            editor.putString(KEY_CUSTOM_CONFIGURATION, configuration);
        }
        editor.commit();
    }

    public static String getCustomConfiguration(Context context) {
        if(context == null){
            return null;
        }

        createPreference(context);
        // Returns null when no configuration has been stored or the last set cleared it.
        return preferences.getString(KEY_CUSTOM_CONFIGURATION, null);
    }

    public static void setLanguage(Context context, String language){
        if(context == null){
            return;
        }

        createPreference(context);

        SharedPreferences.Editor editor = preferences.edit();
        if (TextUtils.isEmpty(language)) {
            editor.remove(KEY_LANGUAGE);
        } else {
            editor.putString(KEY_LANGUAGE, language);
        }
        editor.commit();
    }

    public static String getLanguage(Context context) {
        if(context == null){
            return null;
        }

        createPreference(context);
        return preferences.getString(KEY_LANGUAGE, null);
    }

    /**
     * Stored under its own key, separate from setLanguage, so clearing one setting leaves the
     * other in place.
     */
    public static void setDefaultLanguage(Context context, String language){
        if(context == null){
            return;
        }

        createPreference(context);

        SharedPreferences.Editor editor = preferences.edit();
        if (TextUtils.isEmpty(language)) {
            editor.remove(KEY_DEFAULT_LANGUAGE);
        } else {
            editor.putString(KEY_DEFAULT_LANGUAGE, language);
        }
        editor.commit();
    }

    public static String getDefaultLanguage(Context context) {
        if(context == null){
            return null;
        }

        createPreference(context);
        return preferences.getString(KEY_DEFAULT_LANGUAGE, null);
    }

}
