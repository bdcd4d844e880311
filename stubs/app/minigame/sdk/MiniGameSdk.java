package app.minigame.sdk;

import android.app.Activity;
import android.app.Application;

import app.game.data.MiniGameHandler;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.garlarix.model.Game;

import java.util.Arrays;
import java.util.List;

/**
 * A stand-in for the mini-game platform, which is not rebuilt: it offers a fixed list of games, a
 * started game is only recorded as running, and a reward it reports goes to the app's handler.
 */
public final class MiniGameSdk {
    /**
     * The games the platform offers.
     */
    public static final List<Game> games = Arrays.asList(
            new Game("2048", null, "2048"),
            new Game("tetris", null, "俄罗斯方块"),
            new Game("snake", null, "贪吃蛇"),
            new Game("gobang", null, "五子棋"),
            new Game("match3", null, "消消乐"),
            new Game("billiards", null, "台球"));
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
