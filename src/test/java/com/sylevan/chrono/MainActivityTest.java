/*
 * Tests the launch path and MainActivity's entry points under Robolectric. The launcher must start
 * MainActivity in a new task and finish. The security module runs only when a manifest meta-data
 * flag is on. Lifecycle calls must reach the module and Facebook activation. Play Games calls must
 * land on the client from GooglePlus, and their screens must start for a result. Result code 10001
 * from those screens must send a disconnect to Unity. Checks read log lines by tag and exact text
 * through countLogs.
 */
package com.sylevan.chrono;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import net.zalvovan.GooglePlus;

import nmss.app.NmssSa;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * The meta-data key the activity reads to decide whether the security module starts.
     */
    private static final String META_NMSSSA = "com.sylevan.chrono.nmsssa.using";
    /**
     * The exact Unity message the activity writes to disconnect the channel; it is matched
     * verbatim.
     */
    private static final String DISCONNECT = "NMUnityObject.DisconnentChannel()";

    @Before
    public void setUp() throws Exception
    {
        // Each test starts with the module on; only the off test flips the flag before starting an
        // activity.
        setNmssSaMetaData(true);
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception
    {
        // Puts the flag back on after each test so one test's change does not reach the next.
        setNmssSaMetaData(true);
    }

    @Test
    public void launcherStartsMainActivityInNewTaskAndFinishes()
    {
        // setup() drives the launcher through create, start and resume, where it starts
        // MainActivity.
        MainActivityLauncher launcher = Robolectric.buildActivity(MainActivityLauncher.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();

        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flag test uses a bit mask, so other flags on the intent are allowed.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void securityModuleGivesCertValueWhenOn()
    {
        MainActivity activity = startMain();
        activity.InitSecurityLoginGame("guid-1");
        String value = activity.GetSecurityCertValue("token-1");

        // Init must be logged exactly once, with the package name.
        assertEquals(1, countLogs(NmssSa.TAG, "init com.sylevan.chrono"));
        assertFalse(value.isEmpty());
        // The activity must hand back exactly what the module itself produces for the same token.
        assertEquals(NmssSa.getInstObj().getCertValue("token-1"), value);
    }

    @Test
    public void securityModuleNotStartedWhenOff() throws Exception
    {
        // Set before startMain so the activity already sees the flag off when it starts.
        setNmssSaMetaData(false);
        MainActivity activity = startMain();
        activity.InitSecurityLoginGame("guid-1");

        // When off, the value is an empty string rather than null, and neither init nor run is
        // logged.
        assertEquals("", activity.GetSecurityCertValue("token-1"));
        assertEquals(0, countLogs(NmssSa.TAG, "init com.sylevan.chrono"));
        assertEquals(0, countLogs(NmssSa.TAG, "run guid-1"));
    }

    @Test
    public void pauseAndResumeReachModuleAndResumeActivatesFacebook()
    {
        MainActivityLauncher launcher = Robolectric.buildActivity(MainActivityLauncher.class).setup().get();
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // setup() resumes once and pause() pauses once, so each forwarded call must appear exactly
        // once.
        main.pause();

        assertEquals(1, countLogs(NmssSa.TAG, "onResume"));
        assertEquals(1, countLogs(NmssSa.TAG, "onPause"));
        // the app activation writes its log line under the Facebook SDK's tag
        assertFalse(ShadowLog.getLogsForTag("com.facebook.AppEventsLogger").isEmpty());
    }

    @Test
    public void unlockIncrementAndScoreReachClient()
    {
        MainActivity activity = startMain();
        activity.AchievementUnlock("ach-unlock");
        activity.AchievementIncrement("ach-steps", 3);
        activity.LeaderboardSummit("board-1", 4200L);

        // The recorded calls are read from the client GooglePlus hands out for the registered
        // activity.
        GoogleApiClient client = GooglePlus.getGoogleAPIClient();
        assertTrue(client.unlockedAchievements.contains("ach-unlock"));
        assertEquals(Integer.valueOf(3), client.achievementSteps.get("ach-steps"));
        assertEquals(Long.valueOf(4200L), client.submittedScores.get("board-1"));
    }

    @Test
    public void achievementShowStartsAchievementsScreenForResult()
    {
        MainActivity activity = startMain();
        activity.AchievementShow();

        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_ACHIEVEMENTS, started.intent.getAction());
        // A negative request code would mean no result comes back, and the disconnect check
        // depends on results.
        assertTrue(started.requestCode >= 0);
    }

    @Test
    public void leaderboardShowStartsOneForIdAndAllOtherwise()
    {
        MainActivity activity = startMain();

        activity.LeaderboardShow("board-1");
        IntentForResult one = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_LEADERBOARD, one.intent.getAction());
        assertEquals("board-1", one.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        assertTrue(one.requestCode >= 0);

        // Both an empty id and a null id must fall back to the all-leaderboards screen.
        activity.LeaderboardShow("");
        IntentForResult allForEmpty = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_ALL_LEADERBOARDS, allForEmpty.intent.getAction());
        assertTrue(allForEmpty.requestCode >= 0);

        activity.LeaderboardShow(null);
        IntentForResult allForNull = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_ALL_LEADERBOARDS, allForNull.intent.getAction());
        assertTrue(allForNull.requestCode >= 0);
    }

    @Test
    public void videoOverlayUnsupportedTellsUnity()
    {
        MainActivity activity = startMain();
        activity.ShowVideoOverlay();

        // Without capture support the activity only reports CaptureState to Unity and starts
        // nothing.
        assertEquals(1, countLogs("Unity", "NMUnityObject.CaptureState()"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void videoOverlayOpensWhenCaptureSupported()
    {
        MainActivity activity = startMain();
        // The test client's flag is switched on before the call so the overlay path is taken.
        GooglePlus.getGoogleAPIClient().captureSupported = true;
        activity.ShowVideoOverlay();

        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_CAPTURE_OVERLAY, started.intent.getAction());
        assertTrue(started.requestCode >= 0);
        assertEquals(0, countLogs("Unity", "NMUnityObject.CaptureState()"));
    }

    @Test
    public void result10001FromPlayGamesScreensDisconnectsChannel()
    {
        MainActivity activity = startMain();
        GooglePlus.getGoogleAPIClient().captureSupported = true;

        activity.AchievementShow();
        Intent achievements = shadowOf(activity).getNextStartedActivityForResult().intent;
        activity.LeaderboardShow("board-1");
        Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
        activity.ShowVideoOverlay();
        Intent overlay = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A normal OK result must not disconnect.
        shadowOf(activity).receiveResult(achievements, Activity.RESULT_OK, null);
        assertEquals(0, countLogs("Unity", DISCONNECT));

        // Each of the three screens returning 10001 must send one disconnect, so three in total.
        shadowOf(activity).receiveResult(achievements, 10001, null);
        shadowOf(activity).receiveResult(leaderboard, 10001, null);
        shadowOf(activity).receiveResult(overlay, 10001, null);
        assertEquals(3, countLogs("Unity", DISCONNECT));
    }

    private static MainActivity startMain()
    {
        MainActivityLauncher launcher = Robolectric.buildActivity(MainActivityLauncher.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // the launcher's start is also recorded as a start for result; later checks see only MainActivity's
        shadowOf(launcher).clearNextStartedActivities();
        // The launcher's intent is passed on so MainActivity starts with the same extras and flags
        // it would get on a device.
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    private static void setNmssSaMetaData(boolean on) throws Exception
    {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Edits the package info Robolectric's package manager serves, which assumes the
        // application already has a meta-data bundle.
        shadowOf(pm).getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putBoolean(META_NMSSSA, on);
    }

    private static int countLogs(String tag, String msg)
    {
        int count = 0;
        // Counts only exact message matches under one tag; substrings and other tags do not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            if (item.msg.equals(msg))
            {
                count++;
            }
        }
        return count;
    }
}
