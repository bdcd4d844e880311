/*
 * Holds app settings and ad slot ids in public fields; each setter only stores its argument, with
 * no checks.
 */
package com.cmcm.cmgame.gamedata;

/**
 * Stand-in for the game platform's settings holder: keeps what the app sets, nothing more.
 */
public class CmGameAppInfo {
    public boolean quitGameConfirmFlag;
    public String appId;
    public String appHost;
    public TTInfo ttInfo;

    public void setQuitGameConfirmFlag(boolean flag) {
        quitGameConfirmFlag = flag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    /**
     * The ad slot ids the games show.
     */
    public static class TTInfo {
        public String rewardVideoId;
        public String fullVideoId;
        public String bannerId;
        public String interId;
        public String interEndId;

        public void setRewardVideoId(String id) {
            rewardVideoId = id;
        }

        public void setFullVideoId(String id) {
            fullVideoId = id;
        }

        public void setBannerId(String id) {
            bannerId = id;
        }

        public void setInterId(String id) {
            interId = id;
        }

        public void setInterEndId(String id) {
            interEndId = id;
        }
    }
}
