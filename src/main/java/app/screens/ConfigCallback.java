/*
 * Persists a successful config response through save(); failures use the inherited ApiObserver
 * handling.
 */
package app.screens;

import app.net.observer.ApiObserver;

import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmConfig;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Stores the fetched config, which VmConfig.getInstance() then returns.
 */
public class ConfigCallback extends ApiObserver {
    @Override
    public void onSuccess(Object o) {
        // Assumes the request yields a VmConfig; any other type throws ClassCastException.
        VmConfig response = (VmConfig) o;
        response.save();
    }

    public ConfigCallback(MainActivity owner, CompositeDisposable scope) {
        super(scope);
    }
}
