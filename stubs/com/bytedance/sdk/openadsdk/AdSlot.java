package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. A request: the code id, the size of
 * the ad view and how many ads to answer.
 */
public class AdSlot {
    private String codeId;
    private int width;
    private int height;
    private int adCount = 1;

    public String getCodeId() {
        return codeId;
    }

    int getAdCount() {
        return adCount;
    }

    /**
     * The plain ad every answer carries: one colour, the slot's accepted size.
     */
    View plainView(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setMinimumWidth(width);
        view.setMinimumHeight(height);
        return view;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
