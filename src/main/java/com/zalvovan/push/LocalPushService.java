/*
 * Turns a start request carrying extras into one status-bar notification that reopens the app's
 * launch activity, then stops itself. onStartCommand copies the message, notification id and sound
 * file name from the extras into fields, checkRequiredParams checks them, and setNotification
 * builds and posts the notification. The fields live on the service instance, so a start whose
 * extras omit a key reuses the value left by an earlier start, and notificationId is 0 if it was
 * never set. Each path through onStartCommand ends in stopSelf, whether the check fails, no launch
 * intent exists or the notification was posted.
 */
package com.zalvovan.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;

import com.zalvovan.Log;
import com.zalvovan.util.Utils;

import java.util.Iterator;
import java.util.Set;

public class LocalPushService extends Service
{

    public final String KEY_MESSAGE = "message";
    public final String KEY_NOTIFICATION_ID = "notificationId";
    public final String KEY_SOUND_FILE_NAME = "soundFileName";

    private final String TAG = "LocalPushService";

    private String message;
    private int notificationId;
    private String soundFileName;

    /**
     * Expects message and notificationId to have been set by onStartCommand; bundle is the start
     * extras, possibly null.
     */
    private void setNotification(Bundle bundle)
    {
        String packageName = this.getPackageName();
        // With no launch activity the notification would have nothing to open, so the service
        // stops without posting.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null)
        {
            this.stopSelf();
            return;
        }
        else
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Copying the extras lets the activity opened from the notification read the same keys it
        // was started with.
        if (bundle != null)
            intent.putExtras(bundle);

        NotificationManager manager;
        Notification notification;
        manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // notificationId doubles as the request code, so with FLAG_UPDATE_CURRENT a later push
        // with the same id updates the extras of the existing pending intent instead of creating a
        // separate one.
        PendingIntent pendingIntent = PendingIntent
            .getActivity(getApplicationContext(), notificationId,
                     intent, PendingIntent.FLAG_UPDATE_CURRENT);

        CharSequence appName = getPackageManager().getApplicationLabel(this.getApplicationInfo());

        // A drawable named push_icon is preferred; a result of 0 means it was not found, and the
        // icon from Utils.getIconResourceID is used instead.
        int icon = Utils.getDrawableId(getApplicationContext(), "push_icon");
        if (icon == 0)
            icon = Utils.getIconResourceID(getApplicationContext());

        // Title and text go through Html.fromHtml, so markup in the message is rendered. The
        // defaults start as vibrate plus lights with no sound, and auto-cancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.getApplicationContext())
            .setSmallIcon(icon)
            .setContentTitle(Html.fromHtml((String)appName))
            .setContentText(Html.fromHtml(message))
            .setContentIntent(pendingIntent)
            .setPriority(Notification.PRIORITY_MAX)
            .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message))
            .setBigContentTitle(Html.fromHtml((String)appName)));

        AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);

        int streamNotification = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        Log.d(TAG, "streamNotificationVolume : " + streamNotification);

        // A muted notification stream skips every sound setting, which leaves only vibrate and
        // lights.
        if(streamNotification != 0)
        {
            String soundPathName = soundFileName;
            String soundName;
            // An empty soundFileName takes neither branch below, so the notification stays silent.
            if(!TextUtils.isEmpty(soundPathName))
            {
                String ringtonePath =  "android.resource://" + getApplicationContext().getPackageName() + "/raw/";
                String sounds[]    = soundFileName.split("\\.");
                soundName   = sounds[0];
                soundPathName       =   ringtonePath + soundName;

                //file check
                int resId = Utils.getResourceId(getApplicationContext(), "raw", soundName);
                // If no raw resource matches, DEFAULT_ALL replaces the earlier vibrate-plus-lights
                // defaults and adds the system default sound.
                if(resId == 0)
                {
                    Log.d("ZalvovanS.Push", "Sound file not setting. set default.");
                    notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                }
                else
                    notificationBuilder.setSound(Uri.parse(soundPathName));
            }
        }
        else
            Log.d("ZalvovanS.Push", "streamNotificationVolume is 0. no sound.");

        notification = notificationBuilder.build();

        // Posting with an id that is already on screen replaces that notification instead of
        // adding another.
        manager.notify(notificationId, notification);
        this.stopSelf();
    }

    /**
     * True only when message is non-empty and notificationId is zero or more.
     */
    private boolean checkRequiredParams()
    {
        boolean bRet = true;

        if(TextUtils.isEmpty(message))
            bRet = false;

        if(notificationId < 0)
            bRet = false;

        return bRet;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.v(TAG, "Local push start");

        // A sticky restart after the process was killed passes a null intent.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if(bundle != null)
        {
            Set<String> keys = bundle.keySet();

            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object val = bundle.get(key);
                Log.d(TAG, "key : " + key + ", value : " + val);
            }

            if(bundle.containsKey(KEY_MESSAGE))
            {
                message = bundle.getString(KEY_MESSAGE);
                Log.i(TAG, "message : " + message);
            }

            if(bundle.containsKey(KEY_NOTIFICATION_ID))
            {
                // If the key is present but its value is not an int, the result is -1, which
                // checkRequiredParams then rejects.
                notificationId = bundle.getInt(KEY_NOTIFICATION_ID, -1);
                Log.i(TAG, "notificationId : " + notificationId);
            }

            if(bundle.containsKey(KEY_SOUND_FILE_NAME))
            {
                soundFileName = bundle.getString(KEY_SOUND_FILE_NAME);
                Log.i(TAG, "soundFileName : " + soundFileName);
            }
        }

        if(!checkRequiredParams())
            this.stopSelf();
        else
            setNotification(bundle);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

}
