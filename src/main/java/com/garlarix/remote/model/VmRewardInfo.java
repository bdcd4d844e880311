/*
 * A game's reward: id, gold, the multiple ads give, and ad fields.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmRewardInfo extends BaseVm {
    public String rewardId;
    public int gold;
    public int multiple;
    public int adType;
    public String adId;
    public String extendType;
}
