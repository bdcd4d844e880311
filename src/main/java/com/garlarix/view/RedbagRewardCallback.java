package com.garlarix.view;

import app.net.observer.ApiObserver;

import com.garlarix.remote.model.RedBagConf;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The answer to opening a bag: the bag waits until the answer's refreshTime, and the gold shows.
 */
public class RedbagRewardCallback extends ApiObserver {

    public final RedbagView.RedbagHolder holder;
    public final RedBagConf bag;

    public RedbagRewardCallback(RedbagView.RedbagHolder holder, CompositeDisposable scope, RedBagConf bag) {
        super(scope);
        this.holder = holder;
        this.bag = bag;
    }

    @Override
    public void onSuccess(Object o) {
        RedBagConf answer = (RedBagConf) o;
        bag.refreshTime = answer.refreshTime;
        // The item sits in the grid, which RedbagView holds.
        RedbagView view = (RedbagView) holder.itemView.getParent().getParent();
        RedbagView.getRecyclerView(view).getAdapter().notifyDataSetChanged();
        RedbagView.showRewardDialog(view, answer.gold);
    }
}
