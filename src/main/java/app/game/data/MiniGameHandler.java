package app.game.data;

import android.content.Context;
import android.content.Intent;

import app.base.core.context.ContextHolder;

import com.garlarix.controller.RewardDuringGameAct;

/**
 * The app's handler of the game platform: a reward opens the in-game reward popup.
 */
public class MiniGameHandler {

    public void onReward(String gameId) {
        Context context = ContextHolder.application;
        context.startActivity(new Intent(context, RewardDuringGameAct.class)
                .putExtra(RewardDuringGameAct.GAME_ID, gameId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
