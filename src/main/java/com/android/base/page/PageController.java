package com.android.base.page;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * What a view needs of the page that hosts it: the activity to show dialogs in, and the scope
 * that the page's requests are disposed with.
 */
public interface PageController {

    Activity getHost();

    CompositeDisposable getOwner();
}
