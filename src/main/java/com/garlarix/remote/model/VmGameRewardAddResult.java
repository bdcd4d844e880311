/*
 * Backend answer to adding a game reward, holding one gold amount.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmGameRewardAddResult extends BaseVm {
    public int gold;
}
