/*
 * Main settings screen that routes taps on its rows to the about page, the community rule and
 * privacy web pages, cache clearing and an upgrade check. It also wires the hidden developer
 * unlock onto its title and icon. Cache clearing runs partly on the click thread and partly as a
 * background task. Every tap, whether handled or not, is reported to analytics after the switch.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.core.context.ContextHolder;
import app.base.core.page.BasePage;
import app.base.core.util.TaskExecutors;
import app.game.data.AdCache;
import app.game.data.CacheManager;
import app.game.net.api.ApiClient;

import com.app.screens.web.WebPage;
import com.common.base.utils.Utils;
import com.garlarix.R;
import com.module.core.helper.AppHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 设置中心模块
 */
public class SettingsPage extends BasePage implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.frag_settings_main;
    }

    @Override
    public void bindViews() {
        getTitleBar().titleView.setText("设置");
        TextView aboutText = findView(R.id.tvSettingsAbout);
        TextView ruleText = findView(R.id.tvSettingsRule);
        TextView policyText = findView(R.id.tvSettingsPolicy);
        TextView clearCacheText = findView(R.id.tvSettingsClearCache);
        TextView upgradeVersionText = findView(R.id.tvSettingsUpgrade);
        aboutText.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        upgradeVersionText.setOnClickListener(this);
        clearCacheText.setOnClickListener(this);
        // The title must be double tapped first, then the icon within three seconds, to open the
        // developer page.
        DevSettingsPage.bindDevUnlock(this, findView(R.id.tvSettings), findView(R.id.ivSettingsIcon));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSettingsAbout:
                startPage(new AboutPage());
                break;
            case R.id.tvSettingsRule:
                // Relative help paths are resolved through AppHelper.buildUrl and opened in a web
                // page.
                startPage(WebPage.newInstance(AppHelper.buildUrl("help/agreement_community.html")));
                break;
            case R.id.tvSettingsPolicy:
                startPage(WebPage.newInstance(AppHelper.buildUrl("help/privacy_community.html")));
                break;
            case R.id.tvSettingsClearCache:
                // Creates the CacheManager singleton lazily, the same check ClearCacheTask makes
                // before deleting.
                if (CacheManager.instance == null) {
                    CacheManager.instance = new CacheManager();
                }
                CacheManager.instance.clear();
                // The download directory is deleted on the background executor; the remaining
                // steps and the toast do not wait for it.
                TaskExecutors.background.execute(new ClearCacheTask(this));
                Context context = ContextHolder.application.getApplicationContext();
                // Web view engine data and caches are cleared through QbSdk using the application
                // context.
                QbSdk.clear(context);
                QbSdk.clearAllWebViewCache(context, false);
                AdCache adCache = AdCache.getInstance();
                // Loaded ads are released first, then the ad cache is reset.
                adCache.release(adCache.loadedAds);
                AdCache.getInstance().reset();
                Utils.showToast("清除成功", Toast.LENGTH_SHORT, 0);
                break;
            case R.id.tvSettingsUpgrade:
                // The result arrives in UpgradeCheckCallback, which is subscribed into this page's
                // disposables.
                ApiClient.Holder.INSTANCE.api().checkUpgrade(new UpgradeCheckCallback(this, disposables));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
