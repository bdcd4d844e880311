package track.analytics.report;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the app's events: pages, clicks and ad stages. Each is logged and kept in order.
 */
public final class Tracker {

    public static final List<String> events = new ArrayList<>();

    private Tracker() {
    }

    public static void event(String category, String action, String label) {
        report(category + "/" + action + "/" + label);
    }

    public static void adEvent(String source, String adId, String position, String action) {
        report("ad/" + source + "/" + adId + "/" + position + "/" + action);
    }

    private static synchronized void report(String event) {
        events.add(event);
        Log.i("Tracker", event);
    }
}
