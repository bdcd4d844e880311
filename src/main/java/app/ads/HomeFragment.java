/*
 * Hosts the home screen, made of a top bar with avatar, gold and cash bound from App.userInfo, a
 * tab row built from TabConfig, a content area with one lazily created and cached page per tab, a
 * red-bag panel and a check-in countdown. A tab change flows from showTab through a delayed
 * TabSelectRunnable, which selects the matching tab, to TabSelectedListener, which calls
 * switchPage. Event bus messages switch tabs, refresh the balance or restart the countdown, and
 * check-in taps fetch red-bag records through RecordListCallback. initView must find the views
 * before the helper classes call the getters.
 */
package app.ads;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.view.ColorfulButton;
import com.app.net.api.ApiService;
import com.app.screens.pages.WalletPage;
import com.app.support.AppColors;
import com.app.support.CheckInEvent;
import com.app.tab.HomeTab;
import com.app.tab.TabConfig;
import com.common.base.fragment.BaseFragment;
import com.common.base.utils.ViewUtils;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.view.RedbagView;
import com.module.core.helper.AppHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The current tab list, created on the first refreshTabs call and reloaded on later calls.
     */
    public TabConfig tabList;
    public TabLayout tabLayout;

    public BaseFragment currentFragment;
    /**
     * Caches created pages by tab, so selecting a tab again reuses its page instead of building a
     * new one.
     */
    public Map<HomeTab, BaseFragment> fragmentsByTab;
    /**
     * Counts the pages created so far, and switchPage passes true to loadRootFragment only while
     * this is exactly 1.
     */
    public int createdPageCount;
    /**
     * create leaves this null, and initView shows it only when the loaded tab list contains it.
     */
    public HomeTab initialTab;

    public ImageView avatarImage;
    public TextView goldText;
    public TextView incomeText;

    public View contentView;
    public String currentTitle;

    public View redbagPanel;
    public RedbagView redbagView;
    public ImageView checkInImage;
    public ColorfulButton checkInButton;
    /**
     * Holds the running check-in countdown, or null before the first CheckInEvent.
     * TabSelectedListener reads null as "no countdown" and starts a silent check-in.
     */
    public CountDownTimer countdownTimer;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment create() {
        HomeFragment newFragment = new HomeFragment();
        newFragment.prepareArguments();
        newFragment.initialTab = null;
        return newFragment;
    }

    @Override
    public void initView() {
        getSwipeBackLayout().setEnableGesture(false);

        tabLayout = findView(R.id.tabLayout);

        // Registered here and unregistered in onDestroy.
        AppHelper.registerEvents(this);

        avatarImage = findView(R.id.avatarView);
        avatarImage.setOnClickListener(this);

        // A tap on the gold opens the wallet.
        goldText = findView(R.id.nameText);
        goldText.setOnClickListener(this);

        incomeText = findView(R.id.cashView);
        incomeText.setOnClickListener(this);

        checkInButton = findView(R.id.checkInButton);
        ColorfulButton btnWithdraw = findView(R.id.tvWithdraw);
        btnWithdraw.setOnClickListener(this);

        // Added before refreshTabs fills the row, so any selection made while tabs are added
        // already reaches TabSelectedListener.
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        // Must exist before any tab is selected, because switchPage reads and writes it.
        fragmentsByTab = new HashMap<>();
        refreshTabs();
        // Goes through showTab, so the selection happens after a 100 ms delay and not within
        // initView.
        if (tabList.tabs.contains(initialTab)) {
            showTab(initialTab);
        }

        contentView = findView(R.id.nested_scroll);

        redbagPanel = findView(R.id.redbagPanel);
        redbagPanel.setOnClickListener(this);

        redbagView = findView(R.id.redbagView);
        redbagView.setPageController(this);
        redbagView.setListener(new RedbagClickListener(this));

        checkInImage = findView(R.id.checkInImage);
        checkInImage.setOnClickListener(this);

        // The request is tied to disposables, and AccountInfoCallback writes the result into
        // App.userInfo and binds the three top-bar views.
        ApiService.Holder.instance.getAccount().subscribe(new AccountInfoCallback(this, disposables));
    }

    public void refreshBalance() {
        // Rebinds the top bar from the values already in App.userInfo without a network call. It
        // runs on resume and on each BalanceNotifier event.
        App.userInfo.bindAvatar(avatarImage).bindGold(goldText).bindCash(incomeText);
    }

    /**
     * Synchronized on this fragment, so concurrent calls rebuild the tab row one at a time.
     */
    public synchronized void refreshTabs() {
        // Returns early when called before initView has found the tab layout.
        if (tabLayout == null) {
            return;
        }
        boolean changed = false;
        // The first call always builds the row, and later calls rebuild it only when reload
        // reports a change.
        if (tabList == null) {
            tabList = new TabConfig();
            changed = true;
        } else {
            changed = tabList.reload(true);
        }
        if (changed) {
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            for (int i = 0, size = tabList.tabs.size(); i < size; i++) {
                HomeTab tabItem = tabList.tabs.get(i);
                // The HomeTab is stored as the tag. TabSelectRunnable matches tabs by this tag,
                // and TabSelectedListener reads it back.
                TabLayout.Tab tab = tabLayout.newTab().setTag(tabItem);
                View customView = ViewUtils.inflate(R.layout.item_main_tab, tabLayout, false);
                TextView tabText = customView.findViewById(R.id.tabText);
                tabText.setText(tabItem.title);
                // Only the mini-game tab gets the highlight color, and tabs are compared by code.
                tabText.setTextColor(tabItem.code == HomeTab.MINI_GAME.code ? AppColors.highlight : AppColors.normal);
                tabText.setCompoundDrawablesWithIntrinsicBounds(0, tabItem.icon, 0, 0);

                tab.setCustomView(customView);
                tabLayout.addTab(tab);
            }
        }
    }

    @Override
    public void applyBackground(View view) {
        // Keeps any background the view already has, and otherwise sets it to transparent.
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void showTab(final HomeTab tabItem) {
        showTab(tabItem, false);
    }

    /**
     * Does nothing before the root layout exists. Otherwise TabSelectRunnable selects the tab 100
     * ms later on the UI thread.
     */
    public void showTab(final HomeTab tabItem, boolean recreate) {
        if (getRootLayout() == null) {
            return;
        }
        getRootLayout().postDelayed(new TabSelectRunnable(this, tabItem), 100);
    }

    /**
     * Static and takes the fragment explicitly. TabSelectedListener calls it for each selected tab
     * that has a HomeTab tag.
     */
    public static void switchPage(HomeFragment home, HomeTab targetTab) {
        BaseFragment fragment = home.fragmentsByTab.get(targetTab);
        // A page is created only the first time its tab is selected, and later selections reload
        // the cached page.
        if (fragment == null) {
            ++home.createdPageCount;
            BaseGameFragment page;
            // the page is picked by the tab's position in HomeTab
            switch (targetTab.ordinal()) {
                case 0:
                    page = new FirstTabFragment();
                    page.home = home;
                    break;

                case 1:
                    page = new SecondTabFragment();
                    page.home = home;
                    break;

                case 2:
                    page = new ThirdTabFragment();
                    page.home = home;
                    break;

                case 3:
                    page = new TaskListFragment();
                    page.home = home;
                    break;

                case 5:
                    page = new SixthTabFragment();
                    page.home = home;
                    break;

                // Ordinal 4 and any ordinal above 5 land here and get a MineFragment, whose create
                // sets home.
                default:
                    page = MineFragment.create(home);
                    break;
            }
            // currentFragment changes only when a page is newly created, not when a cached page is
            // reused.
            home.currentFragment = page;
            home.fragmentsByTab.put(targetTab, home.currentFragment);
            fragment = home.currentFragment;
        }
        // True only while exactly one page has been created. For example, it is true for the first
        // tab shown, and it stays false once a second tab's page is built.
        boolean mini = home.createdPageCount == 1;
        home.loadRootFragment(fragment, R.id.contentLayout, mini);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        String title;
        switch (v.getId()) {
            case R.id.avatarView:
                showTab(HomeTab.ME);
                title = "头像";
                // currentTitle is the title of the last selected tab, set through
                // TabSelectedListener, or null before any selection.
                AppHelper.trackEvent("置顶栏", title, currentTitle);
                break;

            case R.id.tvWithdraw:
            case R.id.cashView:
            // The withdraw button, the cash view and the gold view all open the wallet.
            case R.id.nameText:
                start(new WalletPage());
                title = "提现";
                AppHelper.trackEvent("置顶栏", title, currentTitle);
                break;

            case R.id.checkInImage:
                // true makes the red-bag panel appear and keeps the check-in image disabled until
                // the records arrive or the request fails.
                checkIn(true);
                title = "打卡";
                AppHelper.trackEvent("置顶栏", title, currentTitle);
                break;

            // Closing the panel is the only handled case that records no event.
            case R.id.redbagPanel:
                redbagView.close();
                ViewUtils.hide(redbagPanel);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled too, because its ticks read this fragment's check-in button.
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public final void checkIn(boolean showPanel) {
        if (showPanel) {
            // Disabled only when the panel will be shown. RecordListCallback enables it again
            // after a successful request with the panel, or after any failure.
            checkInImage.setEnabled(false);
        }
        ApiService.Holder.instance.getRedbagRecords().subscribe(new RecordListCallback(this, disposables, showPanel));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(CheckInEvent event) {
        // A new event replaces any running countdown, so only one timer updates the button.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Ticks come every 1000 ms. The Integer.MAX_VALUE length (about 24.8 days) keeps the timer
        // alive until CheckInCountdown cancels it at endTime, or onDestroy does.
        countdownTimer = new CheckInCountdown(this, Integer.MAX_VALUE, 1000, event);
        countdownTimer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(BalanceNotifier event) {
        refreshBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String event) {
        HomeTab tab;
        // Each recognised event string selects one tab, and any other string returns without
        // switching.
        switch (event) {
            case "turnt\u0061\u0062le":
            tab = HomeTab.BIG_WHEEL;
            break;

            case "ga\u006d\u0065":
            tab = HomeTab.MINI_GAME;
            break;

            case "tas\u006b\u006c\u0069s\u0074":
            tab = HomeTab.TASK;
            break;

            case "prof\u0069l\u0065":
            tab = HomeTab.ME;
            break;

            default:
            return;
        }
        showTab(tab);
    }

    public boolean closeRedbagPanel() {
        // Returns whether the panel was open and has now been closed. BaseGameFragment treats
        // false as the signal to show the exit prompt.
        if (redbagPanel.getVisibility() == View.VISIBLE) {
            redbagView.close();
            ViewUtils.hide(redbagPanel);
            return true;
        }
        return false;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ImageView getAvatarImage() {
        return avatarImage;
    }

    public TextView getGoldText() {
        return goldText;
    }

    public TextView getIncomeText() {
        return incomeText;
    }

    public CountDownTimer getCountdownTimer() {
        return countdownTimer;
    }

    public ColorfulButton getCheckInButton() {
        return checkInButton;
    }

    public RedbagView getRedbagView() {
        return redbagView;
    }

    public View getRedbagPanel() {
        return redbagPanel;
    }

    public ImageView getCheckInImage() {
        return checkInImage;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    /**
     * Starts a check-in request. true shows the red-bag panel, and false only fetches and saves
     * the records.
     */
    public void setCheckInEnabled(boolean enabled) {
        checkIn(enabled);
    }

}
