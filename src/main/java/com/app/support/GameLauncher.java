package com.app.support;

import app.ads.BaseGameFragment;
import app.minigame.sdk.MiniGameSdk;

/**
 * Starts a game of the list on the game platform.
 */
public class GameLauncher {
    public final BaseGameFragment page;
    public final String gameId;

    public GameLauncher(BaseGameFragment page, String gameId) {
        this.page = page;
        this.gameId = gameId;
    }

    public void launch() {
        MiniGameSdk.startGame(page.getHostActivity(), gameId);
    }
}
