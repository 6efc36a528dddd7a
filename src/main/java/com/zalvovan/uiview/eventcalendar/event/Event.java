/*
 * Holds one calendar event and its server calls. create chooses the class from the entry's type.
 * update copies fields from a list entry or a detail answer into the same object, so an Event
 * built from the list fills in its content later through requestDetail. requestDetail and
 * requestReward post through EventCalendarController and answer on the main looper. Their
 * callbacks get null on success and a java.lang.Error with the result's message on failure.
 */
package com.zalvovan.uiview.eventcalendar.event;

import android.os.Handler;
import android.os.Looper;

import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.network.HttpAsyncTask;
import com.zalvovan.uiview.eventcalendar.EventCalendarController;
import com.zalvovan.uiview.eventcalendar.data.Reward;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An event of the calendar, filled from the server's JSON. The list answer carries the summary
 * fields; the detail answer adds the content and button fields.
 */
public class Event {

    private final static String TAG = Event.class.getName();

    public enum EventType {
        NOTICE, EVENT, UPDATE, QUEST, WINNERS
    }

    public enum ContentType {
        TEXT, IMAGE
    }

    public enum ButtonType {
        NONE, URL, DEEPLINK, GAME_START
    }

    public interface EventDetailCallback {
        /**
         * error is null on success; the event passed is always this object, even on failure.
         */
        void onResponse(Error error, Event event);
    }

    public interface OnRewardCallback {
        void onResponse(Error error);
    }

    private String eventId;
    private EventType type;
    private String title;
    private String badge;
    private String thumbnailImageUrl;
    private String eventStartDate;
    private String eventEndDate;
    private boolean useUserTimeZone;
    private String closedTitle;
    private String endDateText;
    /**
     * These defaults hold until a detail is applied: TEXT and NONE, while content, the image URL
     * and the button texts stay null.
     */
    private ContentType contentType = ContentType.TEXT;
    private String content;
    private String contentImageUrl;
    private ButtonType buttonType = ButtonType.NONE;
    private String buttonText;
    private String buttonTargetLink;
    /**
     * Set once any JSON with "contentType" has been applied; this is what lets requestDetail skip
     * the request.
     */
    private boolean detailLoaded;

    public Event(JSONObject json) {
        update(json);
    }

    /**
     * Builds an Event, QuestEvent or WinnersEvent by the entry's "type".
     */
    public static Event create(JSONObject json) {
        // Parsed here only to choose the class; the constructor's update parses it again.
        EventType type = parseType(json.optString("type"));
        if (type == EventType.QUEST) {
            return new QuestEvent(json);
        } else if (type == EventType.WINNERS) {
            return new WinnersEvent(json);
        }
        return new Event(json);
    }

    /**
     * Takes the fields the JSON carries; the content fields only when it has them.
     */
    protected void update(JSONObject json) {
        // eventId falls back to its current value, so an answer without an id keeps the earlier
        // one. Every other summary field is reset, to "" or false when missing.
        eventId = json.optString("eventId", eventId);
        type = parseType(json.optString("type"));
        title = json.optString("title", "");
        badge = json.optString("badge", "");
        thumbnailImageUrl = optUrl(json, "thumbnailImageUrl");
        eventStartDate = json.optString("startDate", "");
        eventEndDate = json.optString("endDate", "");
        useUserTimeZone = json.optBoolean("useUserTimeZone", false);
        closedTitle = json.optString("closedTitle", "");
        endDateText = json.optString("endDateText", "");
        // An answer without "contentType" leaves the content and button fields, and detailLoaded,
        // as they were.
        if (json.has("contentType")) {
            // Any value other than exactly "IMAGE", including "image", gives TEXT.
            contentType = "IMAGE".equals(json.optString("contentType")) ? ContentType.IMAGE : ContentType.TEXT;
            content = json.optString("content", "");
            contentImageUrl = optUrl(json, "contentImageUrl");
            buttonType = parseButtonType(json.optString("buttonType"));
            buttonText = json.optString("buttonText", "");
            buttonTargetLink = json.optString("buttonTargetLink", "");
            detailLoaded = true;
        }
    }

    /**
     * The rewards of this event; none for plain events.
     */
    protected List<Reward> getRewards() {
        // Returns a new empty list on each call, so on a plain event requestReward marks nothing.
        // Only a class returning its own Reward objects sees them updated.
        return new ArrayList<>();
    }

    /**
     * Asks the server for the event's detail and fills this event. With refresh false an already
     * loaded detail is handed back without a request.
     */
    public void requestDetail(boolean refresh, final EventDetailCallback callback) {
        // refresh true always asks the server; refresh false skips the request only once a detail
        // has been applied.
        if (!refresh && detailLoaded) {
            // Posted so the callback comes later on the main looper, as on the network path, never
            // inside this call.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(null, Event.this);
                }
            });
            return;
        }
        JSONObject body = EventCalendarController.newRequest();
        try {
            // eventId is null for an event built from JSON without one, and org.json then leaves
            // the key out.
            body.put("eventId", eventId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        EventCalendarController.post("detail", body, new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, JSONObject response) {
                // response is null when no server URL is set or the answer wasn't JSON.
                JSONObject json = response == null ? null : response.optJSONObject("event");
                // A success without an "event" object also takes this path; its Error then carries
                // the success message "OK".
                if (!result.isSuccess() || json == null) {
                    Log.e(TAG, "requestDetail " + eventId + " failed : " + result);
                    callback.onResponse(new Error(result.getMessage()), Event.this);
                    return;
                }
                // Changes this object in place, so anyone holding this Event sees the new fields.
                update(json);
                callback.onResponse(null, Event.this);
            }
        });
    }

    /**
     * Claims the rewards with the given codes, or every claimable one when codes is null. On
     * success the rewards the server gave are marked received here too.
     */
    public void requestReward(List<String> codes, final OnRewardCallback callback) {
        JSONObject body = EventCalendarController.newRequest();
        try {
            body.put("eventId", eventId);
            if (codes != null) {
                // The codes go out as a JSON array of strings, for example ["A","B"].
                body.put("codes", new JSONArray(codes));
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        EventCalendarController.post("reward", body, new HttpAsyncTask.HttpAsyncTaskListener() {
            @Override
            public void onReceive(Result result, JSONObject response) {
                if (!result.isSuccess()) {
                    Log.e(TAG, "requestReward " + eventId + " failed : " + result);
                    if (callback != null) {
                        callback.onResponse(new Error(result.getMessage()));
                    }
                    return;
                }
                // Granted codes are read from "received"; a missing array marks nothing.
                JSONArray received = response.optJSONArray("received");
                List<String> receivedCodes = new ArrayList<>();
                for (int i = 0; received != null && i < received.length(); i++) {
                    receivedCodes.add(received.optString(i));
                }
                for (Reward reward : getRewards()) {
                    // With received ["A"] and rewards A and C, only A is marked; C keeps its flag.
                    if (receivedCodes.contains(reward.getCode())) {
                        reward.setReceived(true);
                    }
                }
                if (callback != null) {
                    callback.onResponse(null);
                }
            }
        });
    }

    /**
     * Only logs the button type and target link.
     */
    public void onLink() {
        Log.d(TAG, "onLink " + eventId + " : " + buttonType + " " + buttonTargetLink);
    }

    public void onClose() {
        Log.d(TAG, "onClose " + eventId);
    }

    private static EventType parseType(String name) {
        for (EventType value : EventType.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        // Also reached for a missing "type", since optString gives "" and that matches no
        // constant. Matching is exact and case-sensitive.
        Log.w(TAG, "Unknown event type " + name + ", taken as EVENT");
        return EventType.EVENT;
    }

    private static ButtonType parseButtonType(String name) {
        for (ButtonType value : ButtonType.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        // Unknown, missing or differently cased names give NONE, without a warning.
        return ButtonType.NONE;
    }

    private static String optUrl(JSONObject json, String key) {
        String url = json.optString(key, "");
        // Missing, empty and JSON null values all become null, so callers test a single case
        // before loading an image.
        return url.isEmpty() || json.isNull(key) ? null : url;
    }

    public String getEventId() {
        return eventId;
    }

    public EventType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBadge() {
        return badge;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public boolean getUseUserTimeZone() {
        return useUserTimeZone;
    }

    public String getClosedTitle() {
        return closedTitle;
    }

    public String getEndDateText() {
        return endDateText;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public ButtonType getButtonType() {
        return buttonType;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonTargetLink() {
        return buttonTargetLink;
    }
}
