/*
 * Robolectric tests of HomeFragment against the server that AppTest provides. They cover tab
 * switching on EventBus strings, the back key, the red-bag panel and its check-in countdown, and
 * the played-games row. Each test starts through start(), which waits until the gold text reads
 * 100, and advance() runs the delayed work. unregister removes the home page and every tab page
 * from the default EventBus, so no subscriber outlives its test.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.minigame.sdk.MiniGameSdk;

import com.app.support.AppColors;
import com.app.tab.HomeTab;
import com.common.base.fragment.BaseFragment;
import com.common.base.utils.Utils;
import com.garlarix.AppTest;
import com.garlarix.R;
import com.garlarix.remote.model.RedBagConf;
import com.garlarix.view.RedbagView;
import com.module.core.helper.AppHelper;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import track.analytics.report.Tracker;

public class HomeFragmentTest extends AppTest {
    HomeFragment home;

    HomeFragment start() {
        home = startOn(HomeFragment.class, true);
        waitFor(() -> "100".contentEquals(home.goldText.getText()));
        return home;
    }

    @After
    public void unregister() {
        if (home != null) {
            EventBus.getDefault().unregister(home);
            home.fragmentsByTab.values().forEach(EventBus.getDefault()::unregister);
        }
    }

    static void advance(long ms) {
        // Runs the main-looper tasks due within ms, moving Robolectric's clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int icon(View item) {
        // The resource the icon was created from, compared with mipmap ids.
        return shadowOf(((ImageView) item.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsAccountEventsAndBack() {
        start();
        assertEquals("1.50元", home.incomeText.getText().toString());
        TabLayout tabs = home.tabLayout;
        assertEquals(HomeTab.values().length, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabText);
            assertEquals(HomeTab.values()[i].title, title.getText().toString());
            // The first tab starts selected with the highlight colour, and the rest use the normal
            // colour.
            assertEquals(i == 0 ? AppColors.highlight : AppColors.normal, title.getCurrentTextColor());
        }
        BaseFragment first = home.fragmentsByTab.get(HomeTab.MINI_GAME);
        assertTrue(first instanceof FirstTabFragment);
        waitFor(first::isResumed);

        EventBus.getDefault().post("prof\u0069l\u0065");
        // The switch lands between 50 and 100 ms: still tab 0 after 50, tab 4 after 100.
        advance(50);
        assertEquals(0, tabs.getSelectedTabPosition());
        advance(50);
        assertEquals(4, tabs.getSelectedTabPosition());
        assertTrue(home.currentFragment instanceof MineFragment);
        assertEquals(View.GONE, home.contentView.getVisibility());

        EventBus.getDefault().post("ga\u006d\u0065");
        advance(100);
        waitFor(() -> !first.isHidden() && home.currentFragment.isHidden());
        // Returning to the first tab shows the same fragment again, and only two pages were ever
        // created.
        assertSame(first, home.fragmentsByTab.get(HomeTab.MINI_GAME));
        assertEquals(2, home.createdPageCount);
        assertEquals(View.VISIBLE, home.contentView.getVisibility());

        EventBus.getDefault().post("turnt\u0061\u0062le");
        advance(100);
        ThirdTabFragment wheel = (ThirdTabFragment) home.currentFragment;
        // The wheel page loads the h5 wheel address on the test server.
        assertEquals(server.url() + "h5/wheel/index.html", shadowOf(wheel.webView).getLastLoadedUrl());
        waitFor(() -> Utils.prefs.contains("redbagRecords"));
        // Records are saved without the panel opening.
        assertEquals(View.GONE, home.redbagPanel.getVisibility());

        home.redbagPanel.setVisibility(View.VISIBLE);
        // The first Back closes a visible panel and shows no toast; only the next one shows the
        // exit prompt.
        home.getActivity().onBackPressed();
        assertEquals(View.GONE, home.redbagPanel.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        home.getActivity().onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInCountdownStartsFromRecords() {
        start();
        home.checkInImage.performClick();
        waitFor(() -> home.redbagPanel.getVisibility() == View.VISIBLE);
        // With no bag waiting, no countdown is created and the button stays hidden.
        assertNull(home.countdownTimer);
        assertEquals(View.GONE, home.checkInButton.getVisibility());

        // the earliest used bag still waiting sets the end
        server.bags.get(1).enable = false;
        server.bags.get(1).refreshTime = System.currentTimeMillis() + 3600_000;
        server.bags.get(5).enable = false;
        server.bags.get(5).refreshTime = System.currentTimeMillis() + 65_900;
        home.checkInImage.performClick();
        waitFor(() -> home.checkInButton.getVisibility() == View.VISIBLE);
        // Bag 5's 65.9 s is the earliest end, and its 65 whole seconds show as 01:05.
        assertEquals("01:05", home.checkInButton.getText().toString());

        ((CheckInCountdown) home.countdownTimer).event.endTime = System.currentTimeMillis() - 1;
        // With the end moved into the past, the next second hides the button.
        advance(1000);
        assertEquals(View.GONE, home.checkInButton.getVisibility());
    }

    @Test
    public void redbagPanelReceivesOnce() {
        start();
        home.checkInImage.performClick();
        // The image is disabled while the records load and enabled again once the panel shows.
        assertFalse(home.checkInImage.isEnabled());
        waitFor(() -> home.redbagPanel.getVisibility() == View.VISIBLE);
        assertTrue(home.checkInImage.isEnabled());
        List<RedBagConf> bags = RedbagView.getRedBagList(home.redbagView);
        assertEquals(8, bags.size());
        // The stored records include the last of the eight bags, pos 7.
        assertTrue(Utils.prefs.getString("redbagRecords", "").contains("\"pos\":7"));
        RecyclerView grid = RedbagView.getRecyclerView(home.redbagView);
        waitFor(() -> grid.getChildCount() == 8);
        assertEquals(R.mipmap.redbag_open, icon(grid.getChildAt(2)));

        grid.getChildAt(2).performClick();
        // The bag is marked used at once, before the answer arrives.
        assertFalse(bags.get(2).enable);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("恭喜您获得30金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward)).getText().toString());
        // 30 gold on top of the starting 100 shows on screen and is kept by the server.
        assertEquals("130", home.goldText.getText().toString());
        assertEquals(130, server.gold());
        advance(1000);
        // After a tick the bag shows the used icon and a remaining time below two hours.
        assertTrue(text(grid.getChildAt(2), R.id.item_time).matches("0[01]:[0-5]\\d:\\d\\d"));
        assertEquals(R.mipmap.redbag_used, icon(grid.getChildAt(2)));

        // Bag 2 is still used locally and bag 3 is refused by the server, so after both clicks the
        // used toast shows and gold stays at 130.
        server.bags.get(2).enable = true;
        grid.getChildAt(2).performClick();
        server.bags.get(3).enable = false;
        grid.getChildAt(3).performClick();
        waitFor(() -> "红包已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(130, server.gold());
        assertFalse(bags.get(3).enable);

        bags.get(2).refreshTime = System.currentTimeMillis() - 1;
        // An end in the past makes the next tick enable the bag and hide its time.
        advance(1000);
        assertTrue(bags.get(2).enable);
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.item_time).getVisibility());

        // A click on the panel itself hides it.
        home.redbagPanel.performClick();
        assertEquals(View.GONE, home.redbagPanel.getVisibility());
    }

    @Test
    public void failedRecordsReenableImage() {
        start();
        server.issueKey();
        home.checkInImage.performClick();
        // After server.issueKey() the records request ends with the image enabled and the panel
        // still hidden.
        waitFor(() -> home.checkInImage.isEnabled());
        assertEquals(View.GONE, home.redbagPanel.getVisibility());
    }

    @Test
    public void playedGamesRow() {
        // Snake is recorded before start, so the row begins with one game.
        AppHelper.addPlayedGame(AppHelper.findGame("snake"));
        start();
        FirstTabFragment page = (FirstTabFragment) home.fragmentsByTab.get(HomeTab.MINI_GAME);
        RecyclerView grid = page.findView(R.id.gameList);
        waitFor(() -> page.gameContainer != null && grid.getChildCount() == MiniGameSdk.games.size());
        LinearLayout row = page.gameContainer;
        assertEquals(1, row.getChildCount());
        // a game started from the grid leads the row
        grid.getChildAt(0).performClick();
        // Grid item 0 starts 2048 and moves it to the front of the row.
        assertEquals("2048", MiniGameSdk.runningGame);
        assertEquals(2, row.getChildCount());
        assertEquals("2048", text(row.getChildAt(0), R.id.textView));

        // The click is logged with a count of 1, and snake moves back to the front while the row
        // keeps two entries.
        row.getChildAt(1).performClick();
        assertEquals("snake", MiniGameSdk.runningGame);
        assertTrue(Tracker.events.contains("游戏/snake/1"));
        assertEquals("snake", AppHelper.getPlayedGames().get(0).id);
        assertEquals(2, row.getChildCount());
        assertEquals("贪吃蛇", text(row.getChildAt(0), R.id.textView));

        Utils.editor().remove("playedGames").commit();
        EventBus.getDefault().post("gam\u0065\u005fpla\u0079ed");
        // With the stored list removed, posting the same event string that addPlayedGame posts
        // still leaves two entries in the row.
        assertEquals(2, row.getChildCount());
    }
}
