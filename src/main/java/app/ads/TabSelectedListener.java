/*
 * Reacts to a tab becoming selected. It switches home to that tab's page, stores its title for
 * tracking and hides home's content view on the profile tab while showing it on others. On the
 * big-wheel tab it starts a silent check-in if no countdown is running. Every path ends by
 * reporting the selection to the analytics SDK.
 */
package app.ads;

import android.support.design.widget.TabLayout;

import com.app.tab.HomeTab;
import com.common.base.utils.Utils;
import com.common.base.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final HomeFragment home;


    public TabSelectedListener(HomeFragment parent) {
        home = parent;
    }

    @SensorsDataInstrumented
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HomeTab selectedTab = (HomeTab) tab.getTag();
        // Tabs without a HomeTab tag are only reported and change nothing.
        if (selectedTab == null) {
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            return;
        }
        HomeFragment.switchPage(home, selectedTab);
        home.setCurrentTitle(selectedTab.title);
        // Tabs are compared by title, so any tab that shares the profile title also hides the
        // content view.
        boolean isMine = Utils.textEquals(selectedTab.title, HomeTab.ME.title);
        if (isMine) {
            ViewUtils.hide(home.getContentView());
        } else {
            ViewUtils.show(home.getContentView());
        }
        if (Utils.textEquals(selectedTab.title, HomeTab.BIG_WHEEL.title)) {
            // Posted, so the countdown check runs after this selection has been handled. false
            // fetches and saves the records without showing the panel.
            home.getRootLayout().post(() -> {
                if (home.getCountdownTimer() == null) {
                    home.setCheckInEnabled(false);
                }
            });
        }

        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

}
