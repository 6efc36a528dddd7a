// Stand-in for Google Play Games services' Games entry point (no registry serves Play Games):
// achievements, leaderboards and video capture, only the members the game calls. What the game
// sends is kept in the client; each screen comes back as an intent with its own action.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
    public static final String ACTION_CAPTURE_OVERLAY = "com.google.android.gms.games.SHOW_CAPTURE_OVERLAY";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final VideosApi Videos = new VideosApi();

    public static final class AchievementsApi
    {
        public void unlock(GoogleApiClient client, String id)
        {
            client.unlockedAchievements.add(id);
        }

        public void increment(GoogleApiClient client, String id, int numSteps)
        {
            Integer steps = client.achievementSteps.get(id);
            // Steps add up without limit here, whereas Play Games stops an incremental achievement
            // at its total and unlocks it.
            client.achievementSteps.put(id, (steps == null ? 0 : steps) + numSteps);
        }

        public Intent getAchievementsIntent(GoogleApiClient client)
        {
            return new Intent(ACTION_ACHIEVEMENTS);
        }
    }

    public static final class LeaderboardsApi
    {
        public void submitScore(GoogleApiClient client, String leaderboardId, long score)
        {
            // The last score replaces any earlier one here; Play Games keeps the player's best
            // score per leaderboard.
            client.submittedScores.put(leaderboardId, score);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
        {
            return new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client)
        {
            return new Intent(ACTION_ALL_LEADERBOARDS);
        }
    }

    public static final class VideosApi
    {
        public boolean isCaptureSupported(GoogleApiClient client)
        {
            return client.captureSupported;
        }

        public Intent getCaptureOverlayIntent(GoogleApiClient client)
        {
            return new Intent(ACTION_CAPTURE_OVERLAY);
        }
    }
}
