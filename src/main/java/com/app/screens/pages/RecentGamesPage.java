/*
 * bindViews sets the title, then inflates one item row into gameList for each played game. It
 * fills in each row's name and starts a background load of its image.
 */
package com.app.screens.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.core.page.BasePage;

import com.app.support.ImageLoader;
import com.common.base.utils.ViewUtils;
import com.garlarix.R;
import com.garlarix.model.Game;
import com.module.core.helper.AppHelper;

/**
 * 最近常玩: the played games, latest first.
 */
public class RecentGamesPage extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.page_recent_games;
    }

    @Override
    public void bindViews() {
        getTitleBar().titleView.setText("最近常玩");
        ViewGroup list = findView(R.id.gameList);
        // Rows follow the order AppHelper.getPlayedGames returns.
        for (Game game : AppHelper.getPlayedGames()) {
            View item = ViewUtils.inflateInto(R.layout.item_game, list);
            // Passes false for round, so the image view's own shape applies.
            ImageLoader.load(this, game.img, item.findViewById(R.id.image), false);
            ((TextView) item.findViewById(R.id.textView)).setText(game.name);
        }
    }
}
