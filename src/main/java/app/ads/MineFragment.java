/*
 * Builds the profile tab. It binds nickname, mobile and avatar from App.userInfo, formats gold and
 * cash into two-line styled labels, and routes each menu tap to a page, a web page or another home
 * tab while tracking the tap by its label. It extends BaseGameFragment for the shared setup and
 * back handling, but loadGames returns early for this class, so no game strip is built. create
 * sets home, which the tab-switching menu items need.
 */
package app.ads;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.android.base.view.RadiusImageView;
import com.app.net.api.ApiService;
import com.app.screens.pages.RecentGamesPage;
import com.app.screens.pages.WalletPage;
import app.settings.SettingsPage;
import com.app.screens.web.WebPage;
import com.app.support.AppColors;
import com.app.tab.HomeTab;
import com.common.base.ui.page.PageContract;
import com.common.base.utils.SpanBuilder;
import com.common.base.utils.Utils;
import com.common.base.utils.ViewUtils;
import com.common.text.util.Strings;
import com.garlarix.R;
import com.garlarix.application.App;
import com.module.core.helper.AppHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

/**
 * 我的
 */
public class MineFragment extends BaseGameFragment implements View.OnClickListener, PageContract {

    public RadiusImageView avatarView;
    public TextView cashText;
    public TextView goldText;
    public TextView nicknameText;
    public TextView phoneText;

    @Override
    public int getLayoutId() {
        return R.layout.layout_mine;
    }

    @Override
    public void initView() {
        super.initView();

        cashText = findView(R.id.cashView);
        goldText = findView(R.id.goldView);
        cashText.setOnClickListener(this);
        goldText.setOnClickListener(this);

        nicknameText = findView(R.id.nameView);
        phoneText = findView(R.id.mobile);
        avatarView = findView(R.id.avatarView);
        // The bindings happen once here, and refreshBalance does not rebind these three views.
        App.userInfo.bindNickname(nicknameText).bindMobile(phoneText).bindAvatar(avatarView);

        findView(R.id.tvWithdraw).setOnClickListener(this);
        findView(R.id.tvLately).setOnClickListener(this);

        TextView mTvHelloGame = findView(R.id.tv_hello_game);
        // The casual-game entry is shown only when the stored showGame flag is true, and the flag
        // reads as false when it was never stored.
        if (Utils.prefs.getBoolean("showGame", false)) {
            ViewUtils.show(mTvHelloGame);
        } else {
            ViewUtils.hide(mTvHelloGame);
        }
        mTvHelloGame.setOnClickListener(this);

        findView(R.id.tvHelp).setOnClickListener(this);
        findView(R.id.tvMission).setOnClickListener(this);
        findView(R.id.tvSetting).setOnClickListener(this);
        findView(R.id.tvTurnplate).setOnClickListener(this);
        AppHelper.trackPage("我的");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // stays null for views that are not tracked
        String title = null;
        switch (v.getId()) {
            case R.id.cashView:
            case R.id.goldView:
                // When the wallet page reports back, showIncomeDetail fetches the account again
                // through MineAccountCallback.
                start(new WalletPage().setCallback(result -> showIncomeDetail()));
                title = "收入明细";
                break;

            case R.id.tvWithdraw:
                // The withdraw page is a web page under the app's base URL, and WithdrawCallback
                // handles its result.
                start(WebPage.newInstance(AppHelper.buildUrl("withdraw/index.html"))
                        .setCallback(new WithdrawCallback(this)));
                title = "提现";
                break;

            case R.id.tvLately:
                start(new RecentGamesPage());
                title = "最近常玩";
                break;

            case R.id.tv_hello_game:
                title = "休闲游戏";
                // Tab switches go through home.showTab, so they take effect after its 100 ms
                // delay.
                home.showTab(HomeTab.MINI_GAME);
                break;

            case R.id.tvHelp:
                start(WebPage.newInstance(AppHelper.buildUrl("help/help.html")));
                title = "帮助与反馈";
                break;

            case R.id.tvMission:
                home.showTab(HomeTab.TASK);
                title = "任务大厅";
                break;

            case R.id.tvSetting:
                start(new SettingsPage());
                title = "设置";
                break;

            case R.id.tvTurnplate:
                home.showTab(HomeTab.BIG_WHEEL);
                title = "幸运转盘";
                break;

            default:
                break;

        }
        // The default case and any id not listed are not tracked here, but they are still reported
        // to the SDK below.
        if (title != null) {
            AppHelper.trackClick("我的", title);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void refresh() {
        // The PageContract refresh only redraws gold and cash, and it leaves nickname, mobile and
        // avatar as they are.
        refreshBalance();
    }


    public final void showIncomeDetail() {
        ApiService.Holder.instance.getAccount().subscribe(new MineAccountCallback(this, disposables));
    }

    public final void refreshBalance() {
        // The gold label is the number, a newline and the unit. For example, 1250 gives a text of
        // "1250", and only those first four characters get styled.
        String gold = String.valueOf(App.userInfo.getGold());
        String s = Strings.concat(gold, "\n金币");
        // Only the range from 0 to gold.length() gets the accent color, size 15 and bold, so the
        // newline and the unit stay plain.
        SpanBuilder.of(s)
                .color(AppColors.accent, 0, gold.length())
                .size(15, 0, gold.length())
                .builder.setSpan(new StyleSpan(Typeface.BOLD), 0, gold.length(), SpanBuilder.flags);
        // the shared builder holds the text formatted last
        goldText.setText(SpanBuilder.instance.builder);

        // Cash is stored in hundredths, so 1234 becomes 12.34 and 5 becomes 0.05 with the 0.00
        // pattern.
        double balance = App.userInfo.getCash() / 100d;
        DecimalFormat df = new DecimalFormat("0.00");
        String cash = df.format(balance);
        s = Strings.concat(cash, "\n零钱");
        SpanBuilder.of(s)
                .color(AppColors.accent, 0, cash.length())
                .size(15, 0, cash.length())
                .builder.setSpan(new StyleSpan(Typeface.BOLD), 0, cash.length(), SpanBuilder.flags);
        cashText.setText(SpanBuilder.instance.builder);
    }

    public static MineFragment create(HomeFragment parent) {
        MineFragment newFragment = new MineFragment();
        // Sets home here because the default case of switchPage does not set it after creating
        // this page.
        newFragment.home = parent;
        return newFragment;
    }

}
