package app.ads;

import com.app.net.callback.ApiObserver;
import com.garlarix.application.App;
import com.garlarix.remote.model.VmAccount;

import d.a.b.a_2;

public class AccountInfoCallback extends ApiObserver {

    public final HomeFragment home;

    public AccountInfoCallback(HomeFragment parent, a_2 listener) {
        super(listener);
        home = parent;
    }

    @Override
    public void onSuccess(Object o) {
        VmAccount result = (VmAccount) o;
        // Avatar and gold are set before their binds, so those views show the new values. Mobile
        // and nickname are only stored. nameText receives the gold.
        App.userInfo.setAvatar(result.avatar)
                .bindAvatar(home.getAvatarImage())
                .setGold(result.gold)
                .bindGold(home.getNameText())
                .setCredit(result.credit)
                .bindCash(home.getIncomeText())
                .setMobile(result.mobile)
                .setNickname(result.nickName);
    }

}
