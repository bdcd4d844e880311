package app.screens;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.sdk.AdManager;
import app.data.ConfigStore;
import app.ads.HomeFragment;
import app.screens.login.LoginFragment;

import base.core.app.AppContext;
import base.core.ui.BaseFragment;
import base.core.util.Utils;
import base.core.util.Views;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.garlarix.R;
import com.garlarix.application.App;

import track.analytics.report.Tracker;

/**
 * First screen. It shows a splash ad when a code id is configured; otherwise it goes straight to
 * login or home.
 */
public class SplashScreen extends BaseFragment {
    private ViewGroup container;
    private ImageView logoImage;
    private ImageView backgroundImage;

    @Override
    public int layoutId() {
        return R.layout.screen_splash;
    }

    @Override
    public void initView() {
        container = (ViewGroup) findView(R.id.flContainer);
        logoImage = (ImageView) findView(R.id.ivLogo);
        backgroundImage = (ImageView) findView(R.id.ivBackground);

        String codeId = ConfigStore.get().splashCodeId();
        // An empty code id skips the ad request entirely.
        if (Utils.isEmpty(codeId)) {
            showContent();
        } else {
            String adId = ConfigStore.get().openScreenAd.adId;
            String adType = ConfigStore.get().openScreenAd.adType;
            // The request event is tagged with the code id, but the load listener tags later
            // events with adId.
            Tracker.adEvent("splash", codeId, adType, "request");
            SplashLoadListener loadListener = new SplashLoadListener(this, adId, adType);
            AdManager.init(AdManager.config);
            // The image is sized to the screen minus 90dp. For example, 1080x2340 px at 3x density
            // asks for 1080x2070. The load times out after 3000 ms.
            AdManager.manager.createAdNative(AppContext.application.getApplicationContext())
                    .loadSplashAd(
                    new AdSlot.Builder()
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(Views.screenWidth(), Views.screenHeight() - Views.dp(90))
                    .setAdCount(1).build(), loadListener, 3000);
        }
    }

    private void showContent() {
        BaseFragment fragment;
        // No stored access key means login. Otherwise home opens with no initial tab.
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
