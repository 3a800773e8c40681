package com.jalrevex.math.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds one PushManager per application context and records a clearing time in the
 * "com.jalrevex.math" preferences.
 */
public class PushManager {
    private static PushManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PushManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.jalrevex.math", Context.MODE_PRIVATE);
    }

    public static synchronized PushManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context gets a new instance; the application context is kept so
        // that no activity is held.
        if (instance == null || instance.context != appContext) {
            instance = new PushManager(appContext);
        }
        return instance;
    }

    // replies up to now stay hidden (see FeedbackAdapter.setReplies)
    public void clear() {
        // Records the current time in milliseconds under "Clearing_time", replacing any earlier
        // value.
        preferences.edit().putLong("Clearing_time", System.currentTimeMillis()).apply();
    }
}
