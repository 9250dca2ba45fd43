// Stand-in for the Flurry analytics agent: writes each event and session to the Android log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Events and sessions as log lines under the tag "FlurryAgent". The key may be null.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void onStartSession(Context context, String key) {
        Log.i(TAG, "session start " + name(context));
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end " + name(context));
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    /**
     * Set-up. The log flag is only reported: the stand-in logs either way.
     */
    public static final class Builder {

        private boolean logEnabled;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public void build(Context context, String key) {
            Log.i(TAG, "init, key " + (key == null ? "none" : "given") + ", log " + logEnabled);
        }
    }
}
