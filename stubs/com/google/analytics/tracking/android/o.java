// Stand-in for the Google Analytics tracker, under the obfuscated name the game calls (o).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * One shared tracker that writes activity starts, stops and sent hits to the Android log under
 * the tag "Analytics".
 */
public final class o {

    private static final String TAG = "Analytics";
    private static o instance;

    private o() {
    }

    /** The shared tracker. */
    public static synchronized o a(Context context) {
        if (instance == null) {
            instance = new o();
        }
        return instance;
    }

    /** An activity starts. */
    public void a(Activity activity) {
        Log.i(TAG, "start " + (activity == null ? "null" : activity.getClass().getSimpleName()));
    }

    /** The activity stops. */
    public void a() {
        Log.i(TAG, "stop");
    }

    /** Sends one hit, as built by ak. */
    public void a(Map<String, String> hit) {
        Log.i(TAG, "send " + hit);
    }
}
