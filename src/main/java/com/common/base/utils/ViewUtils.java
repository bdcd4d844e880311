package com.common.base.utils;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.core.context.ContextHolder;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the inflated view itself, also when it is attached to the parent.
     */
    public static View inflate(int layoutId, ViewGroup parent, boolean attach) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return view;
    }

    public static View inflateInto(int layoutId, ViewGroup parent) {
        return inflate(layoutId, parent, true);
    }

    private static DisplayMetrics metrics() {
        return ContextHolder.application.getResources().getDisplayMetrics();
    }

    public static int dp(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }

    public static int screenHeight() {
        return metrics().heightPixels;
    }
}
