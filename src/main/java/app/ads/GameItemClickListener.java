/*
 * Handles a tap on a played-game item. It reads the item's position from its tag, looks up the
 * game in the fragment's list, records the click, adds the game to the played games and launches
 * it, then reports the click to the analytics SDK.
 */
package app.ads;

import android.view.View;

import com.app.support.GameLauncher;
import com.garlarix.model.Game;
import com.module.core.GameStats;
import com.module.core.helper.AppHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GameItemClickListener implements View.OnClickListener {

    public final BaseGameFragment gameFragment;


    public GameItemClickListener(BaseGameFragment parent) {
        gameFragment = parent;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // the tag holds the game's position in the list
        int i = (int) v.getTag();
        Game game = gameFragment.getGames().get(i);
        GameStats.recordClick(game.id);
        AppHelper.addPlayedGame(AppHelper.findGame(game.id));
        new GameLauncher(gameFragment, game.id).launch();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
