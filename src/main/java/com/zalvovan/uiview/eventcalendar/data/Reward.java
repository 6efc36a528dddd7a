/*
 * A reward parsed from JSON whose only mutable state is the received flag. Event.requestReward
 * sets that flag after the server confirms a claim.
 */
package com.zalvovan.uiview.eventcalendar.data;

import org.json.JSONObject;

import java.util.List;

/**
 * A reward of a quest task or a winners event: {"code", "title", "thumbnailImageUrl", "received"}.
 */
public class Reward {

    private final String code;
    private final String title;
    private final String thumbnailImageUrl;
    /**
     * Not final: it starts from the JSON and may later be set true locally.
     */
    private boolean received;

    public Reward(JSONObject json) {
        code = json.optString("code", "");
        title = json.optString("title", "");
        // isNull covers both a missing key and an explicit JSON null, and either one gives null
        // rather than a string.
        thumbnailImageUrl = json.isNull("thumbnailImageUrl") ? null : json.optString("thumbnailImageUrl");
        received = json.optBoolean("received", false);
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    /**
     * True when every reward of the list has been received.
     */
    public static boolean allReceived(List<Reward> rewards) {
        // Stops at the first unreceived reward; an empty list returns true.
        for (Reward reward : rewards) {
            if (!reward.isReceived()) {
                return false;
            }
        }
        return true;
    }
}
