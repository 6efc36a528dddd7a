/*
 * Checks the static preference helpers of ChannelDataManager and ConfigurationDataManager under
 * Robolectric. Values round-trip per key, an empty or null value removes the entry so a later read
 * gives null, and a null context or null key leaves stored data as it was while reads return null.
 * Every test seeds its own keys and ends by writing empty strings, which the tests show remove the
 * entries, so no value reaches another test.
 */
package com.zalvovan.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Both managers cache their preferences statically: each test uses its own keys and clears them.
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * One application context serves every call, so writes and reads in a test go to the same
     * stored preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void channelIdAndTokenRoundTripApartAndEmptyRemoves() {
        // The ID and the token share the key "rt" but are separate entries, and "rt-other" shows
        // that the key splits the store per channel.
        ChannelDataManager.setConnectedChannelID(context, "rt", "id-1");
        ChannelDataManager.setChannelToken(context, "rt", "token-1");
        ChannelDataManager.setConnectedChannelID(context, "rt-other", "id-2");

        assertEquals("id-1", ChannelDataManager.getConnectedChannelID(context, "rt"));
        assertEquals("token-1", ChannelDataManager.getChannelToken(context, "rt"));
        assertEquals("id-2", ChannelDataManager.getConnectedChannelID(context, "rt-other"));
        // A token that was never set reads back as null, not as an empty string.
        assertNull(ChannelDataManager.getChannelToken(context, "rt-other"));

        // An empty ID removes the entry instead of storing "", and the token under the same key
        // survives, so the two values live under different names.
        ChannelDataManager.setConnectedChannelID(context, "rt", "");
        assertNull(ChannelDataManager.getConnectedChannelID(context, "rt"));
        assertEquals("token-1", ChannelDataManager.getChannelToken(context, "rt"));

        // A null value removes the token the same way an empty one removes the ID.
        ChannelDataManager.setChannelToken(context, "rt", null);
        assertNull(ChannelDataManager.getChannelToken(context, "rt"));
        ChannelDataManager.setConnectedChannelID(context, "rt-other", "");
    }

    @Test
    public void channelNullContextOrKeyDoesNothing() {
        // Seeds known values so that the ignored writes below can be detected.
        ChannelDataManager.setConnectedChannelID(context, "nc", "id-0");
        ChannelDataManager.setChannelToken(context, "nc", "token-0");

        // A null context makes both setters return without writing and without throwing.
        ChannelDataManager.setConnectedChannelID(null, "nc", "id-x");
        ChannelDataManager.setChannelToken(null, "nc", "token-x");
        assertEquals("id-0", ChannelDataManager.getConnectedChannelID(context, "nc"));
        assertEquals("token-0", ChannelDataManager.getChannelToken(context, "nc"));
        // Reads with a null context give null even though values exist for "nc".
        assertNull(ChannelDataManager.getConnectedChannelID(null, "nc"));
        assertNull(ChannelDataManager.getChannelToken(null, "nc"));

        // Without the key check a null key would be stored under the prefix plus "null".
        ChannelDataManager.setConnectedChannelID(context, null, "id-x");
        ChannelDataManager.setChannelToken(context, null, "token-x");
        assertNull(ChannelDataManager.getConnectedChannelID(context, "null"));
        assertNull(ChannelDataManager.getChannelToken(context, "null"));
        // The reverse case: with values stored under the literal key "null", a read with a null
        // key still gives null instead of matching them.
        ChannelDataManager.setConnectedChannelID(context, "null", "id-n");
        ChannelDataManager.setChannelToken(context, "null", "token-n");
        assertNull(ChannelDataManager.getConnectedChannelID(context, null));
        assertNull(ChannelDataManager.getChannelToken(context, null));

        // Cleanup covers the literal "null" key too, since values were really stored under it.
        for (String key : new String[] {"nc", "null"}) {
            ChannelDataManager.setConnectedChannelID(context, key, "");
            ChannelDataManager.setChannelToken(context, key, "");
        }
    }

    @Test
    public void customConfigurationRoundTripAndEmptyRemoves() {
        // The configuration is stored and returned as the same text; nothing is parsed.
        ConfigurationDataManager.setCustomConfiguration(context, "{\"server\":\"beta\"}");
        assertEquals("{\"server\":\"beta\"}", ConfigurationDataManager.getCustomConfiguration(context));

        ConfigurationDataManager.setCustomConfiguration(context, "");
        assertNull(ConfigurationDataManager.getCustomConfiguration(context));
    }

    @Test
    public void languageAndDefaultLanguageKeptApart() {
        // Language and default language are two separate entries.
        ConfigurationDataManager.setLanguage(context, "ko");
        ConfigurationDataManager.setDefaultLanguage(context, "en");
        assertEquals("ko", ConfigurationDataManager.getLanguage(context));
        assertEquals("en", ConfigurationDataManager.getDefaultLanguage(context));

        // Clearing the language leaves the default language in place.
        ConfigurationDataManager.setLanguage(context, "");
        assertNull(ConfigurationDataManager.getLanguage(context));
        assertEquals("en", ConfigurationDataManager.getDefaultLanguage(context));

        ConfigurationDataManager.setLanguage(context, "ja");
        // A null value clears only the default language; the language set just before stays.
        ConfigurationDataManager.setDefaultLanguage(context, null);
        assertNull(ConfigurationDataManager.getDefaultLanguage(context));
        assertEquals("ja", ConfigurationDataManager.getLanguage(context));
        // The default language was already removed by the null write, so only the language needs
        // clearing.
        ConfigurationDataManager.setLanguage(context, "");
    }

    @Test
    public void configurationNullContextDoesNothing() {
        ConfigurationDataManager.setCustomConfiguration(context, "conf");
        ConfigurationDataManager.setLanguage(context, "ko");
        ConfigurationDataManager.setDefaultLanguage(context, "en");

        // All three configuration setters ignore a null context.
        ConfigurationDataManager.setCustomConfiguration(null, "other");
        ConfigurationDataManager.setLanguage(null, "fr");
        ConfigurationDataManager.setDefaultLanguage(null, "de");
        assertEquals("conf", ConfigurationDataManager.getCustomConfiguration(context));
        assertEquals("ko", ConfigurationDataManager.getLanguage(context));
        assertEquals("en", ConfigurationDataManager.getDefaultLanguage(context));
        assertNull(ConfigurationDataManager.getCustomConfiguration(null));
        assertNull(ConfigurationDataManager.getLanguage(null));
        assertNull(ConfigurationDataManager.getDefaultLanguage(null));

        // Empty strings remove all three seeded values.
        ConfigurationDataManager.setCustomConfiguration(context, "");
        ConfigurationDataManager.setLanguage(context, "");
        ConfigurationDataManager.setDefaultLanguage(context, "");
    }
}
