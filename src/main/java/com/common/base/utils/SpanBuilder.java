package com.common.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styles parts of a text. of() starts a new text in the one shared instance.
 */
public final class SpanBuilder {

    public static final int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    public static final SpanBuilder instance = new SpanBuilder();

    public SpannableStringBuilder builder;

    private SpanBuilder() {
    }

    public static SpanBuilder of(CharSequence text) {
        instance.builder = new SpannableStringBuilder(text);
        return instance;
    }

    public SpanBuilder color(int color, int start, int end) {
        return setSpan(new ForegroundColorSpan(color), start, end);
    }

    /**
     * The size is in dp.
     */
    public SpanBuilder size(int size, int start, int end) {
        return setSpan(new AbsoluteSizeSpan(size, true), start, end);
    }

    public SpanBuilder setSpan(Object span, int start, int end) {
        builder.setSpan(span, start, end, flags);
        return this;
    }
}
