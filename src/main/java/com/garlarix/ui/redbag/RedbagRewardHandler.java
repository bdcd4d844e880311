package com.garlarix.ui.redbag;

/**
 * Told of the gold a red bag gave, once the reward dialog shows it.
 */
public interface RedbagRewardHandler {

    void onReward(int money);
}
