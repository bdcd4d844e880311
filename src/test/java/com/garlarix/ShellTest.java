/*
 * Covers the app shell: first start with and without a splash ad, login, a refused backend call,
 * the video feed, the WeChat response entry and the stored config. Tests either start MainActivity
 * through the base class or build it directly when a stored config must come first. Backend
 * refusals are seen through the toast they raise.
 */
package com.garlarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import app.ads.HomeFragment;
import app.base.core.util.GsonHolder;
import app.game.model.SdkType;
import app.screens.SplashScreen;
import app.screens.login.LoginFragment;

import backend.BackendServer;

import com.common.base.utils.Utils;
import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;
import com.garlarix.model.User;
import com.garlarix.remote.model.VmConfig;
import com.garlarix.ui.video.VideoFeedPage;
import com.garlarix.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import track.analytics.report.Tracker;

public class ShellTest extends AppTest {

    private VmConfig serverConfig() {
        // Round-trips the backend's config through Gson to get a new VmConfig. Tests can change
        // and save it without touching the server's own object.
        return GsonHolder.gson.fromJson(GsonHolder.gson.toJson(server.config), VmConfig.class);
    }

    @Test
    public void firstStartShowsSplashAdThenLogin() {
        // Saving before start gives the splash screen an open-screen ad to request.
        serverConfig().save();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashScreen splash = (SplashScreen) top(activity);
        // One child in the container is the loaded splash ad, and the tracker has logged its
        // request with the code id.
        waitFor(() -> SplashScreen.getContainer(splash).getChildCount() == 1);
        assertTrue(Tracker.events.contains("ad/splash/887000001/26/request"));
        assertTrue(top(activity) instanceof SplashScreen);
        // The splash stays up until 3 s of looper time pass, then moves on to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> top(activity) instanceof LoginFragment);
    }

    @Test
    public void firstStartWithoutAdGoesToLogin() {
        MainActivity activity = (MainActivity) startOn(LoginFragment.class, false).getActivity();
        // Without a splash ad the activity still initialises its SDKs. This waits until the
        // mini-game one is marked ready.
        waitFor(() -> activity.initTracker.ready.contains(SdkType.MINI_GAME));
    }

    @Test
    public void loginStoresKeyProfileConfigAndFlags() {
        LoginFragment login = startOn(LoginFragment.class, false);
        MainActivity activity = (MainActivity) login.getActivity();
        login.findView(R.id.btnLogin).performClick();
        // Also waits for the open-screen ad, since the config arrives separately from the profile.
        waitFor(() -> top(activity) instanceof HomeFragment && App.user.getUserId() != null
                && VmConfig.getInstance().openScreenAd != null);
        assertEquals(server.key, App.accessKey());
        // The key is held in memory and also in the User restored from preferences.
        assertEquals(server.key, Utils.restore(User.class).accessKey);
        assertEquals(BackendServer.USER_ID, App.user.getUserId());
        assertEquals("13800000000", App.user.getPhone());
        assertEquals("887000001", VmConfig.getInstance().getOpenScreenPid());
        assertTrue(Utils.prefs.getBoolean("showGame", false));
    }

    @Test
    public void backendErrorReachesFailurePath() {
        MainActivity activity = (MainActivity) startOn(LoginFragment.class, false).getActivity();
        // Sets a user id without issuing a key, so the backend refuses the profile request. The
        // refusal shows a toast and leaves no user id.
        activity.userId = BackendServer.USER_ID;
        MainActivity.loadUserInfo(activity);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.user.getUserId());
    }

    private static void settle(RecyclerView list, int pos) {
        // Scrolls to the item, waits until it is the only child shown, then reports the scroll
        // idle so the feed picks it to play.
        list.scrollToPosition(pos);
        waitFor(() -> list.getChildCount() == 1 && list.getChildAdapterPosition(list.getChildAt(0)) == pos);
        list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void videoFeedPlaysSettledItemAndLoadsMore() {
        LoginFragment login = startOn(LoginFragment.class, false);
        String key = server.issueKey();
        App.user.setAccessKey(key);
        VideoFeedPage page = new VideoFeedPage();
        login.start(page);
        // A page started with a valid key fetches a first batch of 5.
        waitFor(() -> page.videos.size() == 5 && page.recyclerView.getChildCount() == 1);
        RecyclerView list = page.recyclerView;
        assertTrue(((VideoView) list.getChildAt(0).findViewById(R.id.videoView)).isPlaying());
        // The second-to-last item, 3 for five videos. Arriving there triggers the next fetch.
        int pos = page.videos.size() - 2;
        // a refused fetch: the next arrival at the second-to-last item fetches again
        server.issueKey();
        settle(list, pos);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // With the key restored, leaving pos and coming back fetches again. Five more videos reach
        // ten, the sixth titled 6.
        server.key = key;
        settle(list, pos - 1);
        settle(list, pos);
        assertEquals(pos, VideoFeedPage.getCurrentPosition(page));
        assertTrue(((VideoView) list.getChildAt(0).findViewById(R.id.videoView)).isPlaying());
        waitFor(() -> page.videos.size() == 10);
        assertEquals("视频 6", page.videos.get(5).title);
    }

    @Test
    public void emptyVideoFeedSettlesOnNoItem() {
        LoginFragment login = startOn(LoginFragment.class, false);
        VideoFeedPage page = new VideoFeedPage();
        login.start(page);
        // signed out: the fetch is refused and the list stays empty
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // An idle report with no children must not fail, and the list stays empty.
        page.recyclerView.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, page.recyclerView.getChildCount());
    }

    @Test
    public void weChatResponseReachesListenersAndFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The intent carries the auth response plus the message fields the SDK checks before it
        // dispatches.
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
        BaseResp[] received = new BaseResp[1];
        IWXAPIEventHandler listener = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp r) {
                received[0] = r;
                // a one-shot handler leaves the list in its own callback
                WXEntryActivity.removeListener(this);
            }
        };
        // A null entry sits ahead of the listener. After dispatch the list is empty, so both
        // entries are gone and the null did not block delivery.
        WXEntryActivity.listeners.add(null);
        WXEntryActivity.listeners.add(listener);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(WXEntryActivity.listeners.isEmpty());
        assertEquals("auth-code", ((SendAuth.Resp) received[0]).code);
        // The entry activity finishes once it has dispatched.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configIsStoredCopyElseDefaults() {
        VmConfig defaults = VmConfig.getInstance();
        // Without a stored config, getInstance gives defaults: a loop unit of 30 and no ad ids.
        assertEquals(30, defaults.loopUnitTime);
        assertNull(defaults.getOpenScreenPid());
        assertNull(defaults.getRandomFeedAd());
        assertNull(defaults.findPidByAdId("2"));
        VmConfig config = serverConfig();
        // With an unknown open-screen ad id, the open-screen pid resolves to null after saving,
        // while ad id 2 still maps to its pid.
        config.openScreenAd.adId = "9";
        config.save();
        VmConfig stored = VmConfig.getInstance();
        assertEquals("945000002", stored.findPidByAdId("2"));
        assertNull(stored.getOpenScreenPid());
        assertEquals("2", stored.getRandomFeedAd().adId);
    }
}
