package app.ads;

import app.net.observer.ApiObserver;

import com.garlarix.application.App;
import com.garlarix.remote.model.VmAccount;

import io.reactivex.disposables.CompositeDisposable;

public class AccountInfoCallback extends ApiObserver {

    public final HomeFragment home;

    public AccountInfoCallback(HomeFragment parent, CompositeDisposable scope) {
        super(scope);
        home = parent;
    }

    @Override
    public void onSuccess(Object o) {
        VmAccount result = (VmAccount) o;
        // Avatar and gold are set before their binds, so those views show the new values. Mobile
        // and nickname are only stored.
        App.userInfo.setAvatar(result.avatar)
                .bindAvatar(home.getAvatarImage())
                .setGold(result.gold)
                .bindGold(home.getGoldText())
                .setCash(result.credit)
                .bindCash(home.getIncomeText())
                .setMobile(result.mobile)
                .setNickname(result.nickName);
    }

}
