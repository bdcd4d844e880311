/*
 * Shows a launch screen that can play a splash ad before moving on. initView reads the splash code
 * id from the config and goes straight to content when it is empty. Otherwise it requests one
 * splash ad, and the splash listeners call finishSplash when the ad fails, times out, is skipped
 * or ends. Content is the login screen when the access key is empty and the home screen otherwise.
 * The static getters give those listeners access to the views.
 */
package app.screens;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.sdk.AdManager;
import app.ads.HomeFragment;
import app.screens.login.LoginFragment;

import app.base.core.context.ContextHolder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.common.base.fragment.BaseFragment;
import com.common.base.utils.Utils;
import com.common.base.utils.ViewUtils;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.remote.model.VmConfig;

import track.analytics.report.Tracker;

public class SplashScreen extends BaseFragment {
    private ViewGroup container;
    private ImageView logoImage;
    private ImageView backgroundImage;

    @Override
    public int getLayoutId() {
        return R.layout.screen_splash;
    }

    @Override
    public void initView() {
        // The views are looked up before the ad request, so they are in place when
        // SplashLoadListener reaches them through the static getters.
        container = findView(R.id.flContainer);
        logoImage = findView(R.id.ivLogo);
        backgroundImage = findView(R.id.ivBackground);

        String codeId = VmConfig.getInstance().getOpenScreenPid();
        if (Utils.isEmpty(codeId)) {
            showContent();
        } else {
            String adId = VmConfig.getInstance().openScreenAd.adId;
            String adType = VmConfig.getInstance().openScreenAd.adType;
            Tracker.adEvent("splash", codeId, adType, "request");
            SplashLoadListener loadListener = new SplashLoadListener(this, adId, adType);
            // AdManager is initialised with its config before AdManager.manager is used to create
            // the native loader.
            AdManager.init(AdManager.config);
            // Requests a single splash ad with deep links allowed, passing 3000 as the timeout.
            // The image size is the full screen width by the screen height minus ViewUtils.dp(90);
            // if dp(90) yields 270 px, a 1080 by 2340 screen asks for 1080 by 2070.
            AdManager.manager.createAdNative(ContextHolder.application.getApplicationContext())
                    .loadSplashAd(
                    new AdSlot.Builder()
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(ViewUtils.screenWidth(), ViewUtils.screenHeight() - ViewUtils.dp(90))
                    .setAdCount(1).build(), loadListener, 3000);
        }
    }

    private void showContent() {
        BaseFragment fragment;
        // An empty access key routes to LoginFragment. Any other value opens HomeFragment with
        // initialTab cleared.
        if (Utils.isEmpty(App.accessKey())) {
            fragment = new LoginFragment();
        } else {
            HomeFragment homeFragment = new HomeFragment();
            homeFragment.instance();
            homeFragment.initialTab = null;
            fragment = homeFragment;
        }
        switchTo(fragment.instance());
    }

    /**
     * The splash listeners call this to leave the splash, and each call runs showContent on the
     * given screen.
     */
    public static void finishSplash(SplashScreen owner) {
        owner.showContent();
    }

    public static ImageView getLogoImage(SplashScreen owner) {
        return owner.logoImage;
    }

    public static ImageView getBackgroundImage(SplashScreen owner) {
        return owner.backgroundImage;
    }

    public static ViewGroup getContainer(SplashScreen owner) {
        return owner.container;
    }
}
