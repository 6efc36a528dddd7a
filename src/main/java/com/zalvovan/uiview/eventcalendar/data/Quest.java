/*
 * Parses a quest's task and reward arrays into two lists, filled once in the constructor and kept
 * for the object's life. Completion isn't stored: it is worked out on each call from the tasks'
 * counts and the rewards' received flags.
 */
package com.zalvovan.uiview.eventcalendar.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A quest: {"tasks": [QuestTask], "rewards": [Reward]}, the reward at index i going with the task
 * at index i.
 */
public class Quest {

    private final List<QuestTask> questTaskList = new ArrayList<>();
    private final List<Reward> rewardList = new ArrayList<>();

    public Quest(JSONObject json) {
        JSONArray tasks = json.optJSONArray("tasks");
        // A missing "tasks" array leaves the list empty, and a quest with no tasks is never
        // complete.
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            questTaskList.add(new QuestTask(tasks.optJSONObject(i)));
        }
        JSONArray rewards = json.optJSONArray("rewards");
        for (int i = 0; rewards != null && i < rewards.length(); i++) {
            rewardList.add(new Reward(rewards.optJSONObject(i)));
        }
    }

    /**
     * True when the quest has tasks and every one is complete.
     */
    public boolean isQuestComplete() {
        for (QuestTask task : questTaskList) {
            if (!task.isComplete()) {
                return false;
            }
        }
        return !questTaskList.isEmpty();
    }

    /**
     * True when every reward has been received.
     */
    public boolean isRewardComplete() {
        // An empty reward list counts as all received, so a quest without rewards reads as
        // reward-complete.
        return Reward.allReceived(rewardList);
    }

    /**
     * Returns the internal list itself, so a Reward marked received later shows through it.
     */
    public List<QuestTask> getQuestTaskList() {
        return questTaskList;
    }

    public List<Reward> getRewardList() {
        return rewardList;
    }
}
