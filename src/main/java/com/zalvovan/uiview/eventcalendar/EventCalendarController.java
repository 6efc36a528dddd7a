/*
 * Builds and sends the event server requests. newRequest makes the shared body from the session,
 * post resolves the server URL and starts an HttpAsyncTask, and each request method parses or logs
 * what comes back. Event and the log manager also send through post. Every listener, including the
 * one told that no URL is set, is called later on the main looper, never inside the call.
 */
package com.zalvovan.uiview.eventcalendar;

import android.os.Handler;
import android.os.Looper;

import com.zalvovan.Configuration;
import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.network.HttpAsyncTask;
import com.zalvovan.uiview.EventCalendar;
import com.zalvovan.uiview.eventcalendar.event.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The event client. Every request is a POST of JSON to {@code <eventCalendarUrl>/events/<name>}
 * carrying the player, the game token and the game code; the answers arrive on the main looper.
 */
public class EventCalendarController {

    private final static String TAG = EventCalendarController.class.getName();

    /**
     * Asks for the event list and builds an Event, QuestEvent or WinnersEvent per entry. On
     * failure the callback gets the failed result and a null list.
     */
    public void requestEventCalendar(final EventCalendar.EventCalendarCallback callback) {
        // The answer is read as {"events": [...]}, one object per event.
        post("list", newRequest(), new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, JSONObject response) {
                if (!result.isSuccess()) {
                    Log.e(TAG, "requestEventCalendar failed : " + result);
                    // The failed result reaches the caller unchanged, for example a 401 status or
                    // NETWORK_ERROR.
                    callback.onResponse(result, null);
                    return;
                }
                List<Event> events = new ArrayList<>();
                JSONArray array = response.optJSONArray("events");
                // A missing or non-array "events" ends the loop at once, so the caller gets
                // success with an empty list. Entries that aren't objects are skipped.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        // create picks the subclass from each entry's "type".
                        events.add(Event.create(json));
                    }
                }
                Log.d(TAG, "requestEventCalendar : " + events.size() + " events");
                callback.onResponse(result, events);
            }
        });
    }

    /**
     * Gives the player's unread event count; 0 with a failed result when the server can't say.
     */
    public static void requestBadgeCount(final EventCalendar.BadgeCountCallback callback) {
        post("badge", newRequest(), new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, JSONObject response) {
                // {"unreadCount": 3} gives 3. A success without the key gives 0, as does any
                // failure.
                int count = result.isSuccess() ? response.optInt("unreadCount", 0) : 0;
                Log.APICallback("void EventCalendar.requestBadgeCount()", result + "\nunreadCount : " + count);
                if (callback != null) {
                    callback.onResponse(result, count);
                }
            }
        });
    }

    public static void requestReadEvent(final int eventId) {
        JSONObject body = newRequest();
        try {
            // The id goes out as a string: 42 is sent as "42".
            body.put("eventId", String.valueOf(eventId));
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        // Nothing goes back to the caller; the outcome is only logged.
        post("read", body, new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, JSONObject response) {
                Log.d(TAG, "requestReadEvent " + eventId + " : " + result);
            }
        });
    }

    /**
     * A request body with the player id, game token and game code of the session.
     */
    public static JSONObject newRequest() {
        SessionImpl session = SessionImpl.getInstance();
        JSONObject body = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a missing setting leaves that field out
            // of the body rather than sending null.
            body.put("playerId", session.getPlayerID());
            body.put("gameToken", session.getGameToken());
            body.put("gameCode", Configuration.getGameCode());
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return body;
    }

    /**
     * POSTs the body to the event server's {@code /events/<name>}. Without a server URL the
     * listener hears a failed result.
     */
    public static void post(String name, JSONObject body, final HttpAsyncTask.HttpAsyncTaskListener listener) {
        // Read on every call, so it follows the registered activity and is null while none is set.
        String baseUrl = SessionImpl.getInstance().getUrl("eventCalendarUrl");
        if (baseUrl == null) {
            Log.e(TAG, "eventCalendarUrl is not set");
            // Posted rather than called directly, so the listener runs later on the main looper,
            // as it would after a network answer.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // INVALID_STATE comes with a null response, so listeners must check the result
                    // before reading the response.
                    listener.onReceive(new Result(Result.INVALID_STATE, "eventCalendarUrl is not set"), null);
                }
            });
            return;
        }
        // The name is appended after "/events/", so a base URL ending in "/" yields a double
        // slash.
        new HttpAsyncTask(baseUrl + "/events/" + name, "POST").execute(body, listener);
    }
}
