package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

/**
 * The ad and mini-game ids the SDKs start with.
 */
public class VmInnerAd extends BaseVm {
    public String sid;
    public String miniGameAppId;
    public String miniGameUrl;
    public String verticalScreen;
    public String fullScreen;
    public String banner;
    public String tableScreen;
}
