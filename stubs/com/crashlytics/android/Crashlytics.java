// Stand-in for the Crashlytics crash-report kit: writes the keys it is given to the Android log.
package com.crashlytics.android;

import android.util.Log;

/**
 * The kit handed to Fabric.with, and the key-value pairs attached to crash reports.
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
