package com.module.core;

import com.common.base.utils.Utils;
import com.module.core.helper.AppHelper;

public final class GameStats {

    private GameStats() {
    }

    /**
     * Counts the game's clicks in the preferences and reports the click with its count.
     */
    public static void recordClick(String id) {
        String key = "gameClicks_" + id;
        int count = Utils.prefs.getInt(key, 0) + 1;
        Utils.editor().putInt(key, count).apply();
        AppHelper.trackEvent("游戏", id, String.valueOf(count));
    }
}
