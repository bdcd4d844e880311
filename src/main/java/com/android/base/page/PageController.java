package com.android.base.page;

import io.reactivex.disposables.CompositeDisposable;

/**
 * What a view needs of the page that hosts it: its host, the activity to show dialogs in (a
 * Fragment's own getHost() is it), and the scope that the page's requests are disposed with.
 */
public interface PageController {

    Object getHost();

    CompositeDisposable getOwner();
}
