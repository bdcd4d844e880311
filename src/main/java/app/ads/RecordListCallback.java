/*
 * Receives the red-bag records requested by HomeFragment.checkIn and saves them on success. Only
 * when showPanel is true does it also load them into the red-bag view, re-enable the check-in
 * image and show the panel with its animation. On failure the image is re-enabled whatever
 * showPanel was, so a failed request never leaves it disabled.
 */
package app.ads;

import app.net.observer.ApiObserver;

import base.core.net.error.ApiException;

import com.common.base.utils.ViewUtils;
import com.module.core.helper.AppHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RecordListCallback extends ApiObserver {

    public final HomeFragment home;
    public final boolean showPanel;

    public RecordListCallback(HomeFragment parent, CompositeDisposable scope, boolean showPanel) {
        super(scope);
        home = parent;
        this.showPanel = showPanel;
    }

    @Override
    public void onSuccess(Object o) {
        List result = (List) o;
        if (showPanel) {
            home.getRedbagView().setRedBagList(result);
            home.getCheckInImage().setEnabled(true);
            home.getRedbagView().showAnimation();
            ViewUtils.show(home.getRedbagPanel());
        }

        AppHelper.saveRecords(result);
    }

    @Override
    public void onFailure(ApiException error) {
        super.onFailure(error);
        home.getCheckInImage().setEnabled(true);
    }

}
