/*
 * Lists the games of MiniGameSdk.games in a four-column grid on the page_games layout and records
 * a visit to the mini game page. Each cell shows the game's image and name. A tap records the
 * click, adds the game to the played games and launches it through GameLauncher, in that order.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.minigame.sdk.MiniGameSdk;

import com.android.base.view.RecyclerView;
import com.app.support.GameLauncher;
import com.app.support.ImageLoader;
import com.app.tab.HomeTab;
import com.garlarix.R;
import com.garlarix.model.Game;
import com.module.core.GameStats;
import com.module.core.helper.AppHelper;

/**
 * 小游戏: the games on offer in a grid, below the played-games row.
 */
public class FirstTabFragment extends BaseGameFragment {

    @Override
    public int getLayoutId() {
        return R.layout.page_games;
    }

    @Override
    public void initView() {
        // The base page's own setup runs first, before this page adds its grid.
        super.initView();
        RecyclerView gameList = findView(R.id.gameList);
        // The adapter binds items by position from MiniGameSdk.games, and each cell is a
        // GameHolder inflated into the list.
        gameList.grid(4).setAdapter(new RecyclerView.SimpleAdapter(MiniGameSdk.games,
                (parent, viewType) -> new GameHolder(parent)));
        AppHelper.trackPage(HomeTab.MINI_GAME.title);
    }

    public class GameHolder extends RecyclerView.SimpleHolder {

        public GameHolder(ViewGroup parent) {
            super(parent, R.layout.item_game);
        }

        @Override
        public void onBindView(int position) {
            // The adapter's items are Game objects, so the cast holds for every position.
            Game game = (Game) getItem(position);
            // Loading through the fragment ties the image load to this page.
            ImageLoader.load(FirstTabFragment.this, game.img, (ImageView) findView(R.id.image), false);
            ((TextView) findView(R.id.textView)).setText(game.name);
        }

        /**
         * Launches as a tap in the played-games row does.
         */
        @Override
        public void onItemClick(int position, int type) {
            Game game = (Game) getItem(position);
            GameStats.recordClick(game.id);
            // The click is counted and the game stored as played before the launcher starts it.
            AppHelper.addPlayedGame(game);
            new GameLauncher(FirstTabFragment.this, game.id).launch();
        }
    }
}
