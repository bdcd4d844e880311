package com.module.core.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import app.base.core.util.GsonHolder;
import app.base.core.util.Logger;
import app.game.net.api.ApiClient;
import app.minigame.sdk.MiniGameSdk;

import com.app.support.CheckInEvent;
import com.common.base.utils.Utils;
import com.garlarix.model.Game;
import com.garlarix.remote.model.RedBagConf;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import track.analytics.report.Tracker;

public final class AppHelper {

    private AppHelper() {
    }

    public static void registerEvents(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * The games played, most recent first.
     */
    public static List<Game> getPlayedGames() {
        return GsonHolder.gson.fromJson(Utils.prefs.getString("playedGames", "[]"),
                new TypeToken<List<Game>>() {
                }.getType());
    }

    public static void addPlayedGame(Game game) {
        List<Game> played = getPlayedGames();
        for (int i = played.size() - 1; i >= 0; i--) {
            if (played.get(i).id.equals(game.id)) {
                played.remove(i);
            }
        }
        played.add(0, game);
        Utils.editor().putString("playedGames", GsonHolder.gson.toJson(played)).apply();
        // the name the game pages reload their played-games row on (BaseGameFragment)
        EventBus.getDefault().post("gam\u0065\u005fpla\u0079ed");
    }

    public static Game findGame(String id) {
        for (Game game : MiniGameSdk.games) {
            if (game.id.equals(id)) {
                return game;
            }
        }
        return null;
    }

    /**
     * Saves the red-bag records and starts the check-in countdown to the earliest bag still
     * waiting; with none waiting, no countdown starts.
     */
    public static void saveRecords(List<RedBagConf> records) {
        Utils.editor().putString("redbagRecords", GsonHolder.gson.toJson(records)).apply();
        long endTime = 0;
        for (RedBagConf bag : records) {
            if (bag.getRemainTime() > 0 && (endTime == 0 || bag.refreshTime < endTime)) {
                endTime = bag.refreshTime;
            }
        }
        if (endTime > 0) {
            EventBus.getDefault().post(new CheckInEvent(endTime));
        }
    }

    /**
     * Hands a link a WebView cannot load (a non-http scheme) to the system.
     *
     * @return true when the link was taken
     */
    public static boolean overrideUrl(Fragment page, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.error(e.toString());
        }
        return true;
    }

    /**
     * The H5 address of path on the current backend.
     */
    public static String buildUrl(String path) {
        return ApiClient.baseUrl() + "h5/" + path;
    }

    public static void trackPage(String page) {
        Tracker.event("页面", page, "展示");
    }

    public static void trackClick(String page, String title) {
        Tracker.event("点击", page, title);
    }

    public static void trackEvent(String category, String title, String label) {
        Tracker.event(category, title, label);
    }
}
