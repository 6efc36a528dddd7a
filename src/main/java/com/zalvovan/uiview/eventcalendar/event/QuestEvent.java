/*
 * Turns a quest event's JSON into an Event whose rewards come from its quest. The base class reads
 * the shared fields in update. This override then keeps the "quest" object as a Quest, and
 * getRewards reads its reward list.
 */
package com.zalvovan.uiview.eventcalendar.event;

import com.zalvovan.uiview.eventcalendar.data.Quest;
import com.zalvovan.uiview.eventcalendar.data.Reward;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A quest event; its "quest" holds the tasks and their rewards.
 */
public class QuestEvent extends Event {

    private Quest quest;

    public QuestEvent(JSONObject json) {
        super(json);
    }

    @Override
    protected void update(JSONObject json) {
        super.update(json);
        JSONObject questJson = json.optJSONObject("quest");
        // A later update without "quest" leaves the earlier Quest in place instead of clearing it.
        if (questJson != null) {
            quest = new Quest(questJson);
        }
    }

    @Override
    protected List<Reward> getRewards() {
        // An event with no quest gives a fresh empty list, so callers of getRewards never get
        // null.
        return quest != null ? quest.getRewardList() : new ArrayList<Reward>();
    }

    public Quest getQuest() {
        return quest;
    }
}
