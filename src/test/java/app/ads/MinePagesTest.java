/*
 * Drives the signed-in home screen through its tabs against the shared backend and checks what
 * each tab shows. start() opens the home screen with an issued key and loads the config. It then
 * waits until the gold, the ad config, the nickname and the showGame preference have all arrived.
 * open() switches tab and waits for that tab's fragment to be resumed. The web tabs are driven by
 * posting bridge JSON to their WebViews and reading back the last script they evaluated. dialog()
 * picks out whichever dialog is still showing.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.screens.pages.WalletPage;
import com.app.support.AppColors;
import com.app.tab.HomeTab;
import com.common.base.utils.Utils;
import com.garlarix.AppTest;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmConfig;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import track.analytics.report.Tracker;

public class MinePagesTest extends AppTest {
    /**
     * Set by start(). It stays null when a test fails before start() runs, which is why the
     * teardown checks it.
     */
    HomeFragment home;

    @After
    public void unregister() {
        if (home != null) {
            EventBus.getDefault().unregister(home);
            // The tab fragments subscribe to the default EventBus as well, so each one held in
            // fragmentsByTab is unregistered along with the home fragment.
            home.fragmentsByTab.values().forEach(EventBus.getDefault()::unregister);
        }
    }

    void start() {
        // Passing true stores an issued access key first, so startOn waits for a HomeFragment
        // rather than the login screen.
        home = startOn(HomeFragment.class, true);
        // The wait below covers the balance, the ad config, the profile and the showGame
        // preference. Tests assert on these straight away and would otherwise race the responses.
        MainActivity.loadConfig((MainActivity) home.getActivity());
        waitFor(() -> "100".contentEquals(home.goldText.getText()) && VmConfig.getInstance().adConfig != null
                && "玩家10001".equals(App.user.nickName) && Utils.prefs.contains("showGame"));
    }

    <T extends Fragment> T open(HomeTab tab, Class<T> type) {
        home.showTab(tab);
        // Advances the main looper's clock by 100 ms so delayed work from the tab switch runs.
        // idle() inside waitFor only runs tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Both checks are needed: the map can hold the fragment before it has resumed, and callers
        // read its views right after.
        waitFor(() -> type.isInstance(home.fragmentsByTab.get(tab)) && home.fragmentsByTab.get(tab).isResumed());
        return type.cast(home.fragmentsByTab.get(tab));
    }

    /**
     * A dismissed dialog reads as null, so callers can poll for a new one with waitFor.
     */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void minePage() {
        // Turned off before start, which is why the hello-game row below is expected to be GONE.
        server.showGame = false;
        start();
        MineFragment mine = open(HomeTab.ME, MineFragment.class);
        View v = mine.getView();
        assertEquals("玩家10001", mine.nicknameText.getText().toString());
        assertEquals("13800000000", mine.phoneText.getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.tv_hello_game).getVisibility());
        assertEquals("100\n金币", mine.goldText.getText().toString());
        assertEquals("1.50\n零钱", mine.cashText.getText().toString());

        // Cash is held in hundredths: setCash(5) shows as 0.05, and the starting 1.50 is 150.
        App.user.setGold(1200).setCash(5);
        mine.refreshBalance();
        assertEquals("1200\n金币", mine.goldText.getText().toString());
        assertEquals("0.05\n零钱", mine.cashText.getText().toString());
        Spanned gold = (Spanned) mine.goldText.getText();
        // The amount is colored by the first ForegroundColorSpan. For 1200 the span must end at 4,
        // the digit count, so the label after the newline stays uncolored.
        ForegroundColorSpan span = gold.getSpans(0, gold.length(), ForegroundColorSpan.class)[0];
        assertEquals(AppColors.accent, span.getForegroundColor());
        assertEquals(4, gold.getSpanEnd(span));

        // the wallet shows the balances; closing it fetches the account again
        mine.goldText.performClick();
        MainActivity activity = (MainActivity) mine.getActivity();
        // The click puts a WalletPage on top of the activity's content. It shows the locally set
        // 1200, not the server's value.
        waitFor(() -> top(activity) instanceof WalletPage);
        WalletPage wallet = (WalletPage) top(activity);
        assertEquals("金币：1200", ((TextView) wallet.getView().findViewById(R.id.walletGold)).getText().toString());
        assertTrue(Tracker.events.contains("点击/我的/收入明细"));
        wallet.close();
        // Closing the wallet replaces the local 1200 and 0.05 with the server's 100 and 1.50.
        waitFor(() -> "100\n金币".contentEquals(mine.goldText.getText()));
        assertEquals("1.50\n零钱", mine.cashText.getText().toString());

        // The mission row switches to the task tab, and the tab layout's selection has to follow
        // it.
        v.findViewById(R.id.tvMission).performClick();
        open(HomeTab.TASK, TaskListFragment.class);
        assertEquals(HomeTab.TASK.ordinal(), home.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void taskList() {
        start();
        TaskListFragment task = open(HomeTab.TASK, TaskListFragment.class);
        ShadowWebView web = shadowOf(task.webView);
        assertEquals(server.url() + "h5/taskList/index.html", web.getLastLoadedUrl());

        WebViewClient client = web.getWebViewClient();
        ShadowActivity activity = shadowOf(task.getActivity());
        // A weixin URL is reported as overridden and handed to the system as an ACTION_VIEW
        // intent. An https URL stays in the WebView and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(task.webView, "weixin://dl/scan"));
        Intent sent = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("weixin://dl/scan", sent.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(task.webView, "https://example.com/a.html"));
        assertNull(activity.getNextStartedActivity());

        // shown first and again, the page is asked to update its state
        assertEquals("onBridgeMessage({\"func\":\"updatePageState\",\"data\":{}})", web.getLastEvaluatedJavascript());
        // Evaluating an empty script overwrites the last-evaluated value. The final wait can then
        // only pass on a fresh updatePageState call, not the one from the first showing.
        task.webView.evaluateJavascript("", null);
        open(HomeTab.ME, MineFragment.class);
        home.showTab(HomeTab.TASK);
        // Idles 100 ms as open() does, so delayed work from the switch runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> "onBridgeMessage({\"func\":\"updatePageState\",\"data\":{}})".equals(web.getLastEvaluatedJavascript()));
    }

    @Test
    public void wheelLottery() {
        start();
        ThirdTabFragment wheel = open(HomeTab.BIG_WHEEL, ThirdTabFragment.class);
        ShadowWebView web = shadowOf(wheel.webView);

        // A type 1 lottery adds value as gold: the starting 100 plus 50 gives 150, seen both on
        // the user and in the home header.
        wheel.webView.postMessage("{\"func\":\"showLotteryDialog\",\"data\":{\"adId\":\"1\",\"type\":\"1\",\"value\":50}}");
        // Checking for the title view tells the lottery dialog apart from any other latest dialog.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tvLotteryTitle) != null);
        Dialog d = dialog();
        assertEquals(150, App.user.getGold());
        assertEquals("150", home.goldText.getText().toString());
        Spanned title = (Spanned) ((TextView) d.findViewById(R.id.tvLotteryTitle)).getText();
        assertEquals("恭喜\n抽中50金币", title.toString());
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(AppColors.highlight, span.getForegroundColor());
        // The amount starts at index 5: two characters, a newline, then two more characters come
        // before it.
        assertEquals(5, title.getSpanStart(span));
        assertEquals(R.mipmap.bg_goldcoin_result,
                shadowOf(((ImageView) d.findViewById(R.id.ivResultBg)).getDrawable()).getCreatedFromResId());
        // The result container is filled with an ad after the dialog shows, so this waits for a
        // child.
        waitFor(() -> ((ViewGroup) d.findViewById(R.id.flResultAdContainer)).getChildCount() > 0);
        d.dismiss();
        // Dismissing the dialog tells the page through the bridge with a hideDialog call.
        waitFor(() -> web.getLastEvaluatedJavascript().contains("hideDialog"));

        // Type 2 adds cash, and value may arrive as a string. 25 hundredths on top of 150 gives
        // 175, shown as 1.75 in the header and 0.25 in the title.
        wheel.webView.postMessage("{\"func\":\"showLotteryDialog\",\"data\":{\"adId\":\"1\",\"type\":\"2\",\"value\":\"25\"}}");
        waitFor(() -> dialog() != null && dialog() != d);
        assertEquals(175, App.user.getCash());
        assertEquals("1.75元", home.incomeText.getText().toString());
        assertEquals("恭喜\n抽中0.25元大奖",
                ((TextView) dialog().findViewById(R.id.tvLotteryTitle)).getText().toString());
        assertEquals(R.mipmap.bg_money_result,
                shadowOf(((ImageView) dialog().findViewById(R.id.ivResultBg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bridgeAdsAndMalformed() {
        start();
        TaskListFragment task = open(HomeTab.TASK, TaskListFragment.class);
        ShadowWebView web = shadowOf(task.webView);

        // The interstitial shows as a dialog, and closing it reports closeAd type 1 back to the
        // page.
        task.webView.postMessage("{\"func\":\"showInterstitialAd\",\"data\":{\"adId\":\"1\",\"position\":\"task\",\"sid\":\"5000001\"}}");
        waitFor(() -> dialog() != null);
        dialog().dismiss();
        waitFor(() -> "onBridgeMessage({\"func\":\"closeAd\",\"data\":{\"type\":\"1\"}})".equals(web.getLastEvaluatedJavascript()));

        // no code id for this ad id: the ad fails
        task.webView.postMessage("{\"func\":\"showFeedAd\",\"data\":{\"adId\":\"9\"}}");
        // The failure is reported as closeAd type 2, where the interstitial's close gave type 1.
        waitFor(() -> "onBridgeMessage({\"func\":\"closeAd\",\"data\":{\"type\":\"2\"}})".equals(web.getLastEvaluatedJavascript()));

        // Snapshots the state before the bad messages, so the checks below prove none of them
        // showed a dialog, ran a script or paid gold.
        String last = web.getLastEvaluatedJavascript();
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        // Not JSON, JSON cut short, and a lottery payload without func. Each must be dropped
        // without throwing into the test.
        task.webView.postMessage("{func:");
        task.webView.postMessage("{\"func\":\"showLotteryDialog\"");
        task.webView.postMessage("{\"data\":{\"type\":\"1\",\"value\":\"5\"}}");
        // 500 ms of looper time lets any posted handling run before the unchanged state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
        assertEquals(last, web.getLastEvaluatedJavascript());
        // Still the starting 100, so the func-less lottery data added nothing.
        assertEquals(100, App.user.getGold());
    }
}
