/*
 * An ImageView subclass made from layout XML; it adds no drawing of its own.
 */
package com.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
