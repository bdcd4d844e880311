package com.garlarix.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import app.ads.AdSdkInitializer;
import app.ads.HomeFragment;
import app.ads.HostActivity;
import app.screens.ConfigCallback;
import app.screens.ShowGameCallback;
import app.screens.SplashScreen;
import app.screens.UserInfoCallback;

import com.app.net.api.ApiService;
import com.common.base.fragment.BaseFragment;
import com.common.base.utils.Utils;
import com.garlarix.application.App;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The launcher: the splash first, then login or home, all in android.R.id.content.
 */
public class MainActivity extends HostActivity {
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The signed-in user's id, as the access key answer gave it (else the stored one).
     */
    public String userId;
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SplashScreen().instance()).commit();
        }
        ApiService.Holder.instance.getShowGame().subscribe(new ShowGameCallback(this, disposables));
        ApiService.Holder.instance.getInnerAd().subscribe(new AdSdkInitializer(this, disposables));
        // Signed in before: the stored key is sent, and the profile and config are refreshed.
        if (!Utils.isEmpty(App.accessKey())) {
            userId = App.user.getUserId();
            loadUserInfo(this);
            loadConfig(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (top instanceof BaseFragment && ((BaseFragment) top).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The first back asks again; a second one within 2 s leaves.
     */
    public void confirmExit() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime < 2000) {
            finish();
        } else {
            lastBackTime = now;
            Utils.showToast("再按一次退出", Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Requests read the stored key (see ApiClient.create), so this only opens home.
     */
    public static void applyAccessKey(MainActivity activity, String accessKey) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, HomeFragment.create()).commitAllowingStateLoss();
    }

    public static void loadUserInfo(MainActivity activity) {
        ApiService.Holder.instance.getUserInfo(activity.userId)
                .subscribe(new UserInfoCallback(activity, activity.disposables, activity.userId));
    }

    public static void loadConfig(MainActivity activity) {
        ApiService.Holder.instance.getConfig()
                .subscribe(new ConfigCallback(activity, activity.disposables));
    }
}
