// Stand-in for Google Play Games services' GoogleApiClient (no registry serves Play Games): only
// the members the game calls. The client keeps what the game tells it, so a run or a test can
// see it.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient
{
    public final Set<String> unlockedAchievements = new HashSet<>();
    public final Map<String, Integer> achievementSteps = new HashMap<>();
    public final Map<String, Long> submittedScores = new HashMap<>();
    /** Video capture is unsupported until a test says otherwise. */
    public boolean captureSupported = false;

    private final Context context;

    private GoogleApiClient(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }

    /** The stand-in is connected from the start. */
    public void connect()
    {
    }

    public static class Builder
    {
        private final Context context;

        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * The real builder refuses to build a client to which no API was added; this one always
         * builds.
         */
        public GoogleApiClient build()
        {
            return new GoogleApiClient(context);
        }
    }
}
