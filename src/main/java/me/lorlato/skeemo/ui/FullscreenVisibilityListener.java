/*
 * On every system UI visibility change, whatever the new value, reapplies the fullscreen,
 * hide-navigation and immersive sticky flags to the activity's decor view, so the bars hide again.
 */
package me.lorlato.skeemo.ui;

import android.view.View;

final class FullscreenVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    private BaseGameActivity activity;

    FullscreenVisibilityListener(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}
