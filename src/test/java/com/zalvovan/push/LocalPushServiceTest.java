/*
 * Tests LocalPushService by starting it with intents built by push and checking what Robolectric's
 * notification manager holds. A message and a non-negative id post one notification that reopens
 * the launcher. Missing input posts nothing, and every path ends with the service stopping itself.
 * The notification stream's volume decides whether the default sound is added.
 */
package com.zalvovan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalPushServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null argument leaves that extra out entirely, which is how the tests make a message or id
     * missing.
     */
    private Intent push(String message, Integer id, String sound) {
        Intent intent = new Intent(context, LocalPushService.class);
        if (message != null) intent.putExtra("message", message);
        if (id != null) intent.putExtra("notificationId", id);
        if (sound != null) intent.putExtra("soundFileName", sound);
        return intent;
    }

    private LocalPushService start(Intent intent) {
        // Passes flags 0 and start id 1 to onStartCommand, as a normal first start.
        return Robolectric.buildService(LocalPushService.class, intent).create().startCommand(0, 1).get();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void setNotificationVolume(int volume) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets the notification stream volume, which the service checks before adding the default
        // sound.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
    }

    @Test
    public void messageAndIdPostOneNotificationThatOpensTheApp() {
        // Volume is on, yet with no sound name the defaults must have no sound: vibrate and lights
        // only.
        setNotificationVolume(5);
        LocalPushService service = start(push("Your energy is full", 42, null));

        assertEquals(1, notifications().size());
        Notification n = notifications().getNotification(42);
        assertNotNull(n);
        assertEquals("Chrono", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your energy is full", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, n.defaults);

        // The content intent must reopen the app through MainActivityLauncher, carrying the same
        // message and id extras.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals("com.sylevan.chrono.MainActivityLauncher", open.getComponent().getClassName());
        assertEquals("Your energy is full", open.getStringExtra("message"));
        assertEquals(42, open.getIntExtra("notificationId", -1));
        // The service stops itself once the notification is posted.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void missingMessageOrNegativeIdPostsNothingAndStops() {
        // A missing message and an id of -1 are each rejected, and the service still stops itself.
        LocalPushService noMessage = start(push(null, 7, null));
        LocalPushService negativeId = start(push("hello", -1, null));

        assertEquals(0, notifications().size());
        assertTrue(shadowOf(noMessage).isStoppedBySelf());
        assertTrue(shadowOf(negativeId).isStoppedBySelf());
    }

    @Test
    public void stickyRestartWithNullIntentPostsNothingAndStops() {
        LocalPushService service = Robolectric.buildService(LocalPushService.class).create().get();
        // Called directly with a null intent, as the system does when restarting a sticky service.
        service.onStartCommand(null, 0, 1);

        assertEquals(0, notifications().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void soundWithoutRawResourceFallsBackToDefaultSoundWhenVolumeIsOn() {
        setNotificationVolume(5);
        // A sound name with no matching raw resource falls back to the default sound, so defaults
        // becomes DEFAULT_ALL while the volume is above 0.
        start(push("ding", 1, "no_such_sound.mp3"));
        assertEquals(Notification.DEFAULT_ALL, notifications().getNotification(1).defaults);

        setNotificationVolume(0);
        // At volume 0 the same missing sound drops the sound bit and leaves only vibrate and
        // lights.
        start(push("quiet", 2, "no_such_sound.mp3"));
        assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS,
                notifications().getNotification(2).defaults);
    }
}
