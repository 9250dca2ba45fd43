/*
 * Hides the dialog's pause overlay once its fade-out animation ends, so it stops taking layout
 * space; the start and repeat callbacks do nothing. The video view is held only to reach its modal
 * field.
 */
package me.lorlato.internal.modal;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
  private PausableVideoView view;

  FadeOutListener(PausableVideoView videoView) {
    this.view = videoView;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    this.view.modal.pauseOverlay.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
