/*
 * Hides the activity's undo board with GONE when an animation ends. Start, repeat and cancel do
 * nothing here, but Animator still calls onAnimationEnd after a cancel.
 */
package me.lorlato.skeemo.ui;

import android.animation.Animator;
import android.view.View;

final class HideOnAnimationEndListener implements Animator.AnimatorListener {

    private GameActivity activity;

    HideOnAnimationEndListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Intentionally blank
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.undoBoard.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Intentionally blank
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Intentionally blank
    }
}
