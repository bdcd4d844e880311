package com.common.base.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.base.page.PageController;
import com.common.base.ui.page.PageContract;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A screen of the app. Pages opened with start() stack in the activity's content; tab pages are
 * switched in a container of their parent with loadRootFragment().
 */
public abstract class BaseFragment extends Fragment implements PageContract, PageController {

    /**
     * The page's requests, disposed when the page is destroyed.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    private SwipeBackLayout rootLayout;
    private boolean cancelable = true;
    private ProgressDialog loading;
    private Object result;
    private Callback callback;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new SwipeBackLayout(inflater.getContext());
        inflater.inflate(getLayoutId(), rootLayout, true);
        applyBackground(rootLayout);
        if (fullScreen()) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // the first show; onHiddenChanged refreshes the later ones
        refresh();
    }

    /**
     * A page stacked over another needs a background of its own.
     */
    public void applyBackground(View view) {
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return rootLayout == null ? null : (T) rootLayout.findViewById(id);
    }

    public View getRootLayout() {
        return rootLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return rootLayout;
    }

    public void prepareArguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    public BaseFragment instance() {
        prepareArguments();
        return this;
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public CompositeDisposable getOwner() {
        return disposables;
    }

    /**
     * Opens a page over the current one; back or close() returns here.
     */
    public void start(BaseFragment fragment) {
        getHostActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces this page with another in the same container, with no way back.
     */
    public void switchTo(BaseFragment fragment) {
        getFragmentManager().beginTransaction().replace(getId(), fragment).commitAllowingStateLoss();
    }

    /**
     * Shows one child page in the container, hiding the others; a page added once is kept.
     */
    public void loadRootFragment(BaseFragment fragment, int containerId, boolean allowAnim) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (allowAnim) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != fragment) {
                transaction.hide(child);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * Back goes to the shown child page first. A page that is not cancelable keeps it.
     */
    public boolean handleBackPressed() {
        if (!cancelable) {
            return true;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment && !child.isHidden()
                    && ((BaseFragment) child).handleBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean fullScreen() {
        return false;
    }

    public void setLightStatusBar(boolean light) {
        View decor = getActivity().getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public ProgressDialog loading() {
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
        }
        return loading;
    }

    /**
     * The result handed to the opener's callback when this page closes.
     */
    public BaseFragment result(Object result) {
        this.result = result;
        return this;
    }

    public BaseFragment setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void close() {
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (loading != null) {
            loading.dismiss();
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface Callback {

        void onResult(Object result);
    }

    /**
     * The page's root; pages stack their title bar and content in it.
     */
    public static class SwipeBackLayout extends LinearLayout {
        public boolean gestureEnabled = true;

        public SwipeBackLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public void setEnableGesture(boolean enable) {
            gestureEnabled = enable;
        }
    }
}
