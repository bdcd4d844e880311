package app.net.observer;

import android.widget.Toast;

import app.base.core.util.Logger;

import base.core.net.error.ApiException;

import com.common.base.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observes one request: its Disposable joins the screen's scope, the answer goes to onSuccess and
 * a failure to onFailure, which shows the backend's message.
 */
public abstract class ApiObserver implements Observer<Object> {
    private final CompositeDisposable scope;

    public ApiObserver(CompositeDisposable scope) {
        this.scope = scope;
    }

    public abstract void onSuccess(Object o);

    public void onFailure(ApiException error) {
        Logger.error("request failed: " + error.code + " " + error.getMessage());
        Utils.showToast(error.getMessage(), Toast.LENGTH_SHORT, 0);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (scope != null) {
            scope.add(d);
        }
    }

    @Override
    public void onNext(Object o) {
        onSuccess(o);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(ApiException.of(e));
    }

    @Override
    public void onComplete() {
    }
}
