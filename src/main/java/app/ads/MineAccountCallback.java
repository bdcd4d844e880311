/*
 * Takes the account from the backend's answer, stores its gold and credit on App.user as gold and
 * cash, and then has the mine page refresh its balance.
 */
package app.ads;

import app.net.observer.ApiObserver;

import com.garlarix.application.App;
import com.garlarix.remote.model.VmAccount;

import io.reactivex.disposables.CompositeDisposable;

public class MineAccountCallback extends ApiObserver {

    public final MineFragment mine;

    public MineAccountCallback(MineFragment parent, CompositeDisposable scope) {
        super(scope);
        mine = parent;
    }

    @Override
    public void onSuccess(Object o) {
        VmAccount account = (VmAccount) o;
        App.user.setGold(account.gold).setCash(account.credit);
        // This runs after both values are stored, so the page reads the new ones.
        mine.refreshBalance();
    }
}
