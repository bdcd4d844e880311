package com.garlarix.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Watches the pager's items come and go; playback is switched when a scroll settles instead.
 */
public class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ViewPagerLayoutManager manager;

    public ChildAttachListener(ViewPagerLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
