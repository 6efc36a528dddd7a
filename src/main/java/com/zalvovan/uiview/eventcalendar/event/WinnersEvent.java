/*
 * Turns a winners event's JSON into an Event whose rewards are listed directly in a "rewards"
 * array. update fills the list, getRewards serves it with an empty-list fallback, and
 * isRewardComplete judges it through Reward.allReceived.
 */
package com.zalvovan.uiview.eventcalendar.event;

import com.zalvovan.uiview.eventcalendar.data.Reward;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A winners event; its "rewards" are the player's prizes.
 */
public class WinnersEvent extends Event {

    private List<Reward> rewardList;

    public WinnersEvent(JSONObject json) {
        super(json);
    }

    @Override
    protected void update(JSONObject json) {
        super.update(json);
        JSONArray rewards = json.optJSONArray("rewards");
        if (rewards != null) {
            // Each update that carries "rewards" replaces the list outright; one without the array
            // keeps the old list.
            rewardList = new ArrayList<>();
            for (int i = 0; i < rewards.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to Reward as it is.
                rewardList.add(new Reward(rewards.optJSONObject(i)));
            }
        }
    }

    @Override
    protected List<Reward> getRewards() {
        return rewardList != null ? rewardList : new ArrayList<Reward>();
    }

    public List<Reward> getRewardList() {
        // Unlike getRewards, this returns null while no "rewards" array has been seen.
        return rewardList;
    }

    /**
     * True when every reward has been received.
     */
    public boolean isRewardComplete() {
        // Goes through getRewards, so an event without rewards hands allReceived an empty list,
        // not null.
        return Reward.allReceived(getRewards());
    }
}
