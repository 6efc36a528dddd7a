/*
 * Immutable quest task holding a title and two counts read from JSON; missing fields default to ""
 * and 0.
 */
package com.zalvovan.uiview.eventcalendar.data;

import org.json.JSONObject;

/**
 * A task of a quest: {"title", "currentCount", "completeCount"}. Complete once the current count
 * reaches the complete count.
 */
public class QuestTask {

    private final String title;
    private final int currentCount;
    private final int completeCount;

    public QuestTask(JSONObject json) {
        title = json.optString("title", "");
        currentCount = json.optInt("currentCount", 0);
        completeCount = json.optInt("completeCount", 0);
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public boolean isComplete() {
        // 3 of 5 is incomplete, while 5 or 7 of 5 is complete. With both counts missing, 0 >= 0
        // makes the task complete.
        return currentCount >= completeCount;
    }
}
