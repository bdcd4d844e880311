/*
 * Frame layout that fills itself with vw_mini_video_default on construction; the shorter
 * constructors chain into the three-argument one, so every path inflates the same content.
 */
package com.garlarix.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garlarix.R;

public class MiniVideoDefault extends FrameLayout {

    public MiniVideoDefault(@NonNull Context context) {
        this(context, null);
    }

    public MiniVideoDefault(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MiniVideoDefault(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated views as children of this frame.
        inflate(context, R.layout.vw_mini_video_default, this);
    }


}
