/*
 * Runs on the UI thread after the delay in HomeFragment.showTab. It selects the first tab in
 * home's row whose tag is the requested HomeTab, compared by reference, and it does nothing if no
 * tab matches or the tab layout is missing. Selecting a different tab triggers
 * TabSelectedListener, which switches the page.
 */
package app.ads;

import android.support.design.widget.TabLayout;

import com.app.tab.HomeTab;

public class TabSelectRunnable implements Runnable {

    public final HomeTab tab;
    public final HomeFragment home;


    public TabSelectRunnable(HomeFragment parent, HomeTab tab) {
        home = parent;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (home.getTabLayout() == null) {
            return;
        }
        for (int i = 0, size = home.getTabLayout().getTabCount(); i < size; i++) {
            TabLayout.Tab tabItem = home.getTabLayout().getTabAt(i);
            if (tabItem == null) {
                continue;
            }
            if (tabItem.getTag() == tab) {
                tabItem.select();
                break;
            }
        }
    }

}
