package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sensors analytics SDK's auto-tracking: it records each click and tab
 * selection it is told of, and sends nothing anywhere.
 */
public final class SensorsDataAutoTrackHelper {

    public static final List<String> events = new ArrayList<>();

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        record("click " + view.getId());
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
        record("tab " + tab);
    }

    private static synchronized void record(String event) {
        events.add(event);
        Log.d("SensorsData", event);
    }
}
