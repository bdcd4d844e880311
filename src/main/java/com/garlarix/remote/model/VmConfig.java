/*
 * Holds ad configuration that persists itself through Pref.Rememberable, with getKey supplying the
 * class name as its key. getInstance restores the stored copy or falls back to defaults, and save
 * writes the current state back. Lookups go through adConfig: findPidByAdId scans it for a
 * platform pid, getOpenScreenPid resolves the open-screen ad through that same scan, and
 * getRandomFeedAd picks one entry of feedAdIdList.
 */
package com.garlarix.remote.model;

import com.android.base.helper.Pref;
import com.common.base.utils.Utils;
import com.garlarix.model.BaseVm;

import java.util.List;
import java.util.Random;

public class VmConfig extends BaseVm implements Pref.Rememberable {

    public static final int TT_DRAW = 18;
    /**
     * Decimal text of TT_DRAW, built by string concatenation, so it reads "18".
     */
    public static final String TT_DRAW_STR = TT_DRAW + "";
    public static final int TT = 26;
    public static final String TT_STR = TT + "";
    /**
     * 循环时间单位
     */
    public long loopUnitTime = 30;
    /**
     * 广告ID列表 及所对于的 开发者平台 广告ID
     */
    public List<AdConfig> adConfig;
    /**
     * 信息流广告的广告id组
     */
    public List<AdType> feedAdIdList;

    /**
     * 开屏广告的广告id
     */
    public AdType openScreenAd;


    public static VmConfig getInstance() {
        // When nothing is restored, a new instance with field defaults is returned, so callers
        // never receive null here.
        VmConfig vmConfig = Utils.restore(VmConfig.class);
        return vmConfig == null ? new VmConfig() : vmConfig;
    }

    @Override
    public String getKey() {
        return VmConfig.class.getName();
    }

    public String findPidByAdId(String adId) {
        // Returns the pid of the first entry whose adId matches, so duplicate adIds resolve to the
        // earliest one in list order; returns null when adConfig has no entries or nothing
        // matches.
        if(Utils.isNotEmpty(adConfig)){
            for(VmConfig.AdConfig adCfg : adConfig){
                if(Utils.textEquals(adCfg.adId,adId)){
                    return adCfg.pid;
                }
            }
        }
        return null;
    }

    public AdType getRandomFeedAd() {
        // The emptiness check keeps nextInt from getting a zero bound; with three ads, idx is
        // uniformly 0, 1 or 2.
        if (Utils.isNotEmpty(feedAdIdList)) {
            int size = Utils.size(feedAdIdList);
            Random r = new Random();
            int idx = r.nextInt(size);
            return feedAdIdList.get(idx);
        }
        return null;
    }

    public String getOpenScreenPid() {
        // Null both when no open-screen ad is set and when its adId has no entry in adConfig.
        return openScreenAd != null ? findPidByAdId(openScreenAd.adId) : null;
    }

    public Pref.Rememberable save() {
        return Utils.remember(this);
    }

    public static class AdConfig extends BaseVm {
        /**
         * 广告id / 广告位id
         */
        public String adId;
        /**
         * 开发者平台id
         */
        public String pid;
        public String sid;
    }

    public static class AdType extends BaseVm {
        /**
         * 广告id / 广告位id
         */
        public String adId;
        /**
         * 广告类型
         */
        public String adType;
        public String extendType;
    }


}
