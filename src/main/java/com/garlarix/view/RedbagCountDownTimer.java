package com.garlarix.view;

import android.os.CountDownTimer;

import com.garlarix.remote.model.RedBagConf;

/**
 * Each tick: used bags whose wait has run out are enabled again, and the grid shows the times.
 */
public class RedbagCountDownTimer extends CountDownTimer {

    public final RedbagView view;

    public RedbagCountDownTimer(RedbagView view, long millis, long interval) {
        super(millis, interval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        for (Object item : RedbagView.getRedBagList(view)) {
            RedBagConf bag = (RedBagConf) item;
            if (!bag.enable && bag.refreshTime != 0 && bag.getRemainTime() == 0) {
                bag.enable = true;
                bag.refreshTime = 0;
            }
        }
        RedbagView.getRecyclerView(view).getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
    }
}
