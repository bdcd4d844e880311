/*
 * Completes a reward-add request made from RewardDuringGameAct. On success the returned gold is
 * added to the user's balance and the popup is dismissed. A multiplied reward then shows the
 * result screen, while a plain one ends the activity. On failure the popup is closed, a retry
 * toast is shown and the activity finishes.
 */
package app.screens;

import android.widget.Toast;

import app.net.observer.ApiObserver;

import base.core.net.error.ApiException;
import app.base.core.dialog.AppDialog;

import com.common.base.utils.Utils;

import com.garlarix.application.App;
import com.garlarix.controller.RewardDuringGameAct;
import com.garlarix.remote.model.VmGameRewardAddResult;

import io.reactivex.disposables.CompositeDisposable;

public class AddRewardCallback extends ApiObserver {
    private final RewardDuringGameAct activity;
    /**
     * Multiplier the reward was claimed with; the close icon in RewardDialogBinder passes 1, so
     * that path finishes the activity on success.
     */
    private final int multiplier;

    @Override
    public void onFailure(ApiException error) {
        super.onFailure(error);
        AppDialog.dismiss(RewardDuringGameAct.popup(activity));
        Utils.showToast("添加奖励失败, 请重试", Toast.LENGTH_SHORT, 0);
        activity.finish();
    }

    @Override
    public void onSuccess(Object o) {
        VmGameRewardAddResult response = (VmGameRewardAddResult) o;
        // Adds the returned gold to the local balance rather than replacing it, e.g. 100 held plus
        // 30 returned gives 130.
        App.user.setGold(App.user.getGold() + response.gold);
        AppDialog.dismiss(RewardDuringGameAct.popup(activity));
        if (multiplier > 1) {
            RewardDuringGameAct.showRewardResult(activity, response.gold);
        } else {
            activity.finish();
        }
    }

    public AddRewardCallback(RewardDuringGameAct activity, CompositeDisposable scope,
                      int multiplier) {
        super(scope);
        this.activity = activity;
        this.multiplier = multiplier;
    }
}
