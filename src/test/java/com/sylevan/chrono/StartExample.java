/*
 * Replays the app's start under Robolectric: it builds the launcher, takes the intent it started,
 * and brings MainActivity up with that intent. It then prints every logged line with its tag to
 * standard output, with no assertions.
 */
package com.sylevan.chrono;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android launches MainActivityLauncher, which starts MainActivity. Not a test; run it
 * with the README's start command to see the log lines the app writes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    @Test
    public void start()
    {
        MainActivityLauncher launcher = Robolectric.buildActivity(MainActivityLauncher.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Only create, start and resume run here, unlike setup() in the tests, which also runs
        // postCreate and makes the activity visible.
        Robolectric.buildActivity(MainActivity.class, started).create().start().resume();
        // getLogs covers every tag, so lines from the launcher and from all libraries are printed
        // too.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
        {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
