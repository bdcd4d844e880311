/*
 * Applies an access key returned by a successful request. The key is stored on App.user and handed
 * to MainActivity, and only after that are the user-info and config loads started. Failures use
 * the inherited ApiObserver handling.
 */
package app.screens;

import app.net.observer.ApiObserver;

import com.garlarix.application.App;
import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmAccessKey;

import io.reactivex.disposables.CompositeDisposable;

public class AccessKeyCallback extends ApiObserver {
    private final MainActivity activity;

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the request yields a VmAccessKey; any other type throws
        // ClassCastException.
        VmAccessKey response = (VmAccessKey) o;
        App.user.setAccessKey(response.accessKey);
        MainActivity.applyAccessKey(activity, response.accessKey);
        MainActivity.loadUserInfo(activity);
        MainActivity.loadConfig(activity);
    }

    public AccessKeyCallback(MainActivity activity, CompositeDisposable scope) {
        super(scope);
        this.activity = activity;
    }
}
