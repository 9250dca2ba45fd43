// Stand-in for the Fabric kit loader: writes the kits it is started with to the Android log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Starts the kits (here: logs their names).
 */
public final class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i(TAG, "kit " + (kit == null ? "null" : kit.getClass().getSimpleName()));
        }
    }
}
