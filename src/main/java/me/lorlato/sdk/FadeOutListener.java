/*
 * Hides the video's pause overlay once its fade-out animation ends. The overlay belongs to the
 * video view's owner adapter. It is paired with the tap handling in KiipVideoView, which starts
 * the fade.
 */
package me.lorlato.sdk;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
  private KiipVideoView videoView;

  FadeOutListener(KiipVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // Setting GONE at the end keeps the faded overlay out of layout and touch handling, instead of
    // just leaving it fully transparent.
    videoView.owner.pauseOverlay.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }
}
