/*
 * Broadcast receiver that BaseGameActivity registers only between onResume and onPause. It ignores
 * every action except the start-swarm one, for which it calls the activity's overridable
 * onSwarmStart.
 */
package me.lorlato.skeemo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SwarmStartReceiver extends BroadcastReceiver {

    private BaseGameActivity activity;

    SwarmStartReceiver(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("me.lorlato.sdk.ACTION_START_SWARM".equals(action)) {
            activity.onSwarmStart();
        }
    }

}
