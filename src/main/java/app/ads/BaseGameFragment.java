/*
 * Base class for the home screen's tab pages. During view setup it registers for events and fills
 * a horizontal strip with one tappable item per played game, and it rebuilds that strip when the
 * matching string event arrives. Each item's tag is its index into games, which
 * GameItemClickListener reads back through getGames. A back press first closes home's red-bag
 * panel and otherwise asks the host activity to confirm exit. home must be set before a back
 * press, and HomeFragment.switchPage and MineFragment.create set it.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.support.ImageLoader;
import com.common.base.fragment.BaseFragment;
import com.common.base.utils.Utils;
import com.common.base.utils.ViewUtils;
import com.garlarix.R;
import com.garlarix.controller.MainActivity;
import com.garlarix.model.Game;
import com.module.core.helper.AppHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGameFragment extends BaseFragment {

    public HomeFragment home;
    public LinearLayout gameContainer;
    public List<Game> games;
    /**
     * One listener is shared by every game item, and it tells the items apart only by their tag.
     */
    public View.OnClickListener gameClickListener = new GameItemClickListener(this);

    public List<Game> getGames() {
        return games;
    }

    @Override
    public void initView() {
        setLightStatusBar(false);

        AppHelper.registerEvents(this);

        loadGames();
    }

    @Override
    public boolean handleBackPressed() {
        if (!home.closeRedbagPanel()) {
            ((MainActivity) getHostActivity()).confirmExit();
        }
        // Returns true in both branches, so this fragment always consumes the back press.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String event) {
        switch (event) {
            case "gam\u0065\u005fpla\u0079ed":
                loadGames();
                break;

            default:
                break;
        }
    }

    public final void loadGames() {
        // MineFragment never builds the strip, not even when the played-game event arrives.
        if (this instanceof MineFragment) {
            return;
        }
        games = AppHelper.getPlayedGames();
        if (Utils.isNotEmpty(games)) {
            ViewUtils.show(findView(R.id.horizontalScrollView));
            gameContainer = findView(R.id.gameContainer);
            // A layout without a gameContainer stops here, after the scroll view has already been
            // shown.
            if (gameContainer == null) {
                return;
            }
            gameContainer.removeAllViews();
            for (int i = 0, size = games.size(); i < size; i++) {
                View gameView = ViewUtils.inflateInto(R.layout.item_game, gameContainer);
                // The position i is what GameItemClickListener uses to find the game in games.
                gameView.setTag(i);
                Game game = games.get(i);
                ImageView iconView = gameView.findViewById(R.id.image);
                TextView titleView = gameView.findViewById(R.id.textView);
                ImageLoader.load(this, game.img, iconView, false);
                titleView.setText(game.name);
                gameView.setOnClickListener(gameClickListener);
            }
        }
    }

}
