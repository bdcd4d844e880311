package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class RedBagConf extends BaseVm {
    public int pos;
    public boolean enable;
    /**
     * Epoch ms when the bag can be opened again; 0 = none.
     */
    public long refreshTime;
    public int gold;

    public long getRemainTime() {
        return Math.max(0, refreshTime - System.currentTimeMillis());
    }
}
