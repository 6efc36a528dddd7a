/*
 * Keeps one Play Games API client tied to the activity that ActivityManager currently holds as
 * registered.
 */
package net.zalvovan;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.zalvovan.core.ActivityManager;

/**
 * The Play Games client of the game's current activity.
 */
public class GooglePlus {

    /**
     * Shared across all callers; it is replaced whenever the registered activity changes.
     */
    private static GoogleApiClient googleApiClient;

    /**
     * Builds and connects the client on first use for the registered activity. Null while no
     * activity is registered.
     */
    public static GoogleApiClient getGoogleAPIClient() {
        Activity activity = ActivityManager.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        // The client is bound to the context it was built with, so a new registered activity, such
        // as one recreated after rotation, gets a new client.
        if (googleApiClient == null || googleApiClient.getContext() != activity) {
            googleApiClient = new GoogleApiClient.Builder(activity).build();
            // connect is called once per new client; later calls for the same activity return that
            // client untouched.
            googleApiClient.connect();
        }
        return googleApiClient;
    }
}
