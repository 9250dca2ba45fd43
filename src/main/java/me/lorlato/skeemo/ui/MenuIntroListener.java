/*
 * Slides the visible menu buttons in from the left just before the menu first draws, when their
 * widths and positions are known. It is a one-shot pre-draw listener. It unregisters itself,
 * pushes each visible button off-screen, then animates them back in a staggered set that starts
 * after 500 ms.
 */
package me.lorlato.skeemo.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import java.util.LinkedList;
import java.util.List;

import me.lorlato.skeemo.R;

final class MenuIntroListener implements ViewTreeObserver.OnPreDrawListener {
    private MainActivity activity;

    MenuIntroListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first makes the intro run once; otherwise every frame would reset the
        // buttons off-screen.
        activity.resumeButton.getViewTreeObserver().removeOnPreDrawListener(this);

        final long duration = 400;
        final long offset = 80;
        AnimatorSet animation = new AnimatorSet();
        List<Animator> buttonAnimations = new LinkedList<Animator>();
        long startDelay = 0;

        for (int id : new int[] { R.id.btn_resume, R.id.btn_play, R.id.btn_achievements, R.id.btn_leaderboards })
        {
            View button = activity.findViewById(id);

            if (button.getVisibility() == View.VISIBLE)
            {
                // Shifting by minus width minus x puts the button's right edge at x = 0, fully off
                // the left side.
                button.setTranslationX(-button.getWidth() - button.getX());

                AnimatorSet buttonAnimation = new AnimatorSet();
                buttonAnimation.setStartDelay(startDelay);
                buttonAnimation.playTogether(
                        ObjectAnimator.ofFloat(button, "translationX", 0));
                buttonAnimation.setDuration(duration);
                buttonAnimation.setInterpolator(new OvershootInterpolator());

                buttonAnimations.add(buttonAnimation);
                // Only visible buttons take a slot, so with three visible buttons the delays are
                // 0, 80 and 160 ms.
                startDelay += offset;
            }
        }

        animation.setStartDelay(500);
        animation.playTogether(buttonAnimations);
        animation.start();
        return true;
    }
}
