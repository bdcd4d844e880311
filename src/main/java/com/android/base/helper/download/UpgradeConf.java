package com.android.base.helper.download;

import com.garlarix.model.BaseVm;

public class UpgradeConf extends BaseVm {
    public boolean update;
    public String version;
    /**
     * Where the new package is downloaded from.
     */
    public String url;
    public String desc;
}
