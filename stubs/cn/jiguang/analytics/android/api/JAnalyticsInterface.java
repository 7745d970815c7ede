// Stand-in for the analytics vendor's SDK (JAnalytics). The analytics cloud cannot be reached:
// events and page views are only logged and counted locally.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class JAnalyticsInterface {
    private static final String TAG = "JAnalyticsInterface";
    private static final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    private JAnalyticsInterface() {}

    public static void init(Context context) {
        initialized = true;
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, CountEvent event) {
        counts.merge(event.getEventId(), 1, Integer::sum);
        Log.d(TAG, "event " + event);
    }

    /** How often an event id was sent since start. */
    public static int getCount(String eventId) {
        Integer n = counts.get(eventId);
        return n == null ? 0 : n;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
