/*
 * Shows the balances held in App.userInfo. Gold is shown as it is, and cash is formatted by
 * Utils.formatMoney.
 */
package com.app.screens.pages;

import android.widget.TextView;

import app.base.core.page.BasePage;

import com.common.base.utils.Utils;
import com.garlarix.R;
import com.garlarix.application.App;

/**
 * 钱包: the user's gold and cash.
 */
public class WalletPage extends BasePage {

    @Override
    public int getLayoutId() {
        return R.layout.page_wallet;
    }

    @Override
    public void bindViews() {
        getTitleBar().titleView.setText("钱包");
        TextView gold = findView(R.id.walletGold);
        TextView cash = findView(R.id.walletCash);
        // The values are read when the views are bound, so they show the balance as it stood then.
        gold.setText("金币：" + App.userInfo.getGold());
        cash.setText("零钱：" + Utils.formatMoney(App.userInfo.getCash()));
    }
}
