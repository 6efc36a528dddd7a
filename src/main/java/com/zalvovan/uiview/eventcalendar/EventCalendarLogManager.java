/*
 * Singleton that tells the event server when the calendar was shown, sending the standard request
 * body through EventCalendarController.post. The answer only goes to the debug log, so callers
 * never learn whether it was recorded.
 */
package com.zalvovan.uiview.eventcalendar;

import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.network.HttpAsyncTask;

import org.json.JSONObject;

public class EventCalendarLogManager {

    private final static String TAG = EventCalendarLogManager.class.getName();

    /**
     * Private, so the holder's lazily created instance is the only one.
     */
    private EventCalendarLogManager() {
    }

    private static class EventCalendarLogManagerHolder {
        static final EventCalendarLogManager instance = new EventCalendarLogManager();
    }

    public static EventCalendarLogManager getInstance() {
        return EventCalendarLogManagerHolder.instance;
    }

    /**
     * Tells the event server that the calendar was shown to the player.
     */
    public void sendEventCalendarImpressLog() {
        // Each call sends its own request; nothing here prevents repeats.
        EventCalendarController.post("impress", EventCalendarController.newRequest(), new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, JSONObject response) {
                Log.d(TAG, "sendEventCalendarImpressLog : " + result);
            }
        });
    }
}
