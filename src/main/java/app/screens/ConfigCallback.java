package app.screens;

import app.data.ConfigStore;
import app.net.observer.ApiObserver;

import com.garlarix.controller.MainActivity;
import com.garlarix.remote.model.VmConfig;

import flow.scope.RequestScope;

/**
 * Publishes the fetched config to ConfigStore, then calls asRememberable on that same object.
 */
public class ConfigCallback extends ApiObserver {
    @Override
    public void onSuccess(Object o) {
        VmConfig response = (VmConfig) o;
        ConfigStore.set(response);
        response.asRememberable();
    }

    public ConfigCallback(MainActivity owner, RequestScope callback) {
        super(callback);
    }
}
