// Stand-in for Umeng analytics' MobclickAgent: counts each event in memory and logs it; no network.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record(eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record(eventId, String.valueOf(params));
    }

    private static synchronized int getEventCount(String eventId) {
        Integer count = counts.get(eventId);
        return count == null ? 0 : count;
    }

    private static synchronized void record(String eventId, String value) {
        counts.put(eventId, getEventCount(eventId) + 1);
        Log.d(TAG, eventId + (value == null ? "" : " " + value));
    }
}
