package app.ads;

import com.common.base.fragment.BaseFragment;

/**
 * On return from the withdraw page the account is fetched again and the balances refreshed.
 */
public class WithdrawCallback implements BaseFragment.Callback {

    public final MineFragment mine;

    public WithdrawCallback(MineFragment parent) {
        mine = parent;
    }

    @Override
    public void onResult(Object result) {
        mine.showIncomeDetail();
    }
}
