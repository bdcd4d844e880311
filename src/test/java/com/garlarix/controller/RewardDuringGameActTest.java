package com.garlarix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.BaseGameFragment;
import app.ads.HomeFragment;
import app.ads.sdk.AdManager;
import app.minigame.sdk.MiniGameSdk;
import app.screens.ad.DrawAdFragment;

import com.app.support.GameLauncher;
import com.garlarix.AppTest;
import com.garlarix.R;
import com.garlarix.remote.model.VmConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A reward a running game reports opens the popup of the backend's reward info; its buttons add
 * the reward once, or multiplied after the ad of the reward's type.
 */
public class RewardDuringGameActTest extends AppTest {

    @Before
    public void noSdk() {
        MiniGameSdk.handler = null;
        AdManager.manager = null;
        AdManager.natives.clear();
        AdManager.drawAdCache.clear();
        AdManager.pendingCallbacks.clear();
        AdManager.loading.clear();
    }

    /**
     * Signs in, loads the config and starts a game from the home page once the game platform
     * is set up.
     */
    private void playGame() {
        HomeFragment home = startOn(HomeFragment.class, true);
        MainActivity.loadConfig((MainActivity) home.getHostActivity());
        waitFor(() -> MiniGameSdk.handler != null && VmConfig.getInstance().adConfig != null);
        BaseGameFragment page = (BaseGameFragment) home.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof BaseGameFragment).findFirst().get();
        new GameLauncher(page, "g1").launch();
    }

    /**
     * The game reports a reward; the screen it opens, run until its popup shows.
     */
    private RewardDuringGameAct reward() {
        MiniGameSdk.reportReward();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RewardDuringGameAct act =
                Robolectric.buildActivity(RewardDuringGameAct.class, intent).setup().get();
        waitFor(() -> act.popup != null);
        return act;
    }

    private static String text(RewardDuringGameAct act, int id) {
        return ((TextView) act.popup.content.findViewById(id)).getText().toString();
    }

    @Test
    public void closeAddsTheRewardOnceAndAFailedAddFinishes() {
        playGame();
        RewardDuringGameAct act = reward();
        assertEquals("恭喜您获得50金币", text(act, R.id.tvRewardGold));
        assertEquals("最高3倍", text(act, R.id.tvMultiple));
        ViewGroup banner = act.popup.content.findViewById(R.id.flRewardAd);
        waitFor(() -> banner.getChildCount() == 1);

        act.popup.content.findViewById(R.id.ivCloseButton).performClick();
        waitFor(act::isFinishing);
        assertEquals(150, server.gold());

        RewardDuringGameAct failing = reward();
        server.rewards.clear();
        failing.popup.content.findViewById(R.id.ivCloseButton).performClick();
        waitFor(failing::isFinishing);
        assertEquals("添加奖励失败, 请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(150, server.gold());
    }

    @Test
    public void actionButtonPlaysTheAdOfTheRewardsType() {
        playGame();
        // adType 18 with no ad to show (the ad SDK has no manager): the reward is added once.
        RewardDuringGameAct none = reward();
        none.popup.content.findViewById(R.id.btnAdAction).performClick();
        AdManager.manager = null;
        waitFor(none::isFinishing);
        assertEquals(150, server.gold());

        // adType 18: the draw video ad over the screen, the popup closed; after it, 3 times.
        RewardDuringGameAct draw = reward();
        draw.popup.content.findViewById(R.id.btnAdAction).performClick();
        waitFor(() -> draw.getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof DrawAdFragment);
        assertFalse(draw.popup.dialog.isShowing());
        DrawAdFragment page = (DrawAdFragment) draw.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        waitFor(() -> DrawAdFragment.getAd(page) != null);
        page.close();
        waitFor(draw::isFinishing);
        assertEquals(300, server.gold());
        assertEquals("恭喜您获得150金币", ShadowToast.getTextOfLatestToast());

        // 26 with extendType 3: an ad over the popup, which stays; closing the ad adds 3 times.
        server.reward.adType = 26;
        RewardDuringGameAct normal = reward();
        normal.popup.content.findViewById(R.id.btnAdAction).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != normal.popup.dialog);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(normal.popup.dialog.isShowing());
        ad.dismiss();
        waitFor(normal::isFinishing);
        assertEquals(450, server.gold());

        // 26 with another extendType: the popup closes, nothing is added.
        server.reward.extendType = "5";
        RewardDuringGameAct other = reward();
        other.popup.content.findViewById(R.id.btnAdAction).performClick();
        assertFalse(other.popup.dialog.isShowing());
        assertFalse(other.isFinishing());
        assertEquals(450, server.gold());
    }
}
