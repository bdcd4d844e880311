package app.minigame.sdk;

import android.app.Activity;
import android.app.Application;

import app.game.data.MiniGameHandler;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;

/**
 * The mini-game platform. The platform itself is not rebuilt: a started game is only recorded as
 * running, and a reward it reports goes to the app's handler.
 */
public final class MiniGameSdk {
    public static CmGameAppInfo appInfo;
    public static MiniGameHandler handler;
    public static String runningGame;

    private MiniGameSdk() {
    }

    public static void init(Application application, CmGameAppInfo info,
                            MiniGameHandler gameHandler, boolean debug) {
        appInfo = info;
        handler = gameHandler;
    }

    public static void startGame(Activity activity, String gameId) {
        runningGame = gameId;
    }

    /**
     * What the running game calls when it grants a reward.
     */
    public static void reportReward() {
        handler.onReward(runningGame);
    }
}
