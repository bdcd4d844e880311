/*
 * Stores the security flag from a successful show-game response in preferences under the key
 * "showGame". Each response overwrites the earlier value.
 */
package app.screens;

import app.net.observer.ApiObserver;

import com.common.base.utils.Utils;
import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmShowGame;

import io.reactivex.disposables.CompositeDisposable;

public class ShowGameCallback extends ApiObserver {
    @Override
    public void onSuccess(Object o) {
        VmShowGame response = (VmShowGame) o;
        // The write is committed through apply() on the editor returned by Utils.editor().
        Utils.editor().putBoolean("showGame", response.security).apply();
    }

    public ShowGameCallback(MainActivity activity, CompositeDisposable scope) {
        super(scope);
    }
}
