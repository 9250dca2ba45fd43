package me.lorlato.internal.modal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.VideoView;

final class PausableVideoView extends VideoView {
  final ModalDialog modal;

  PausableVideoView(ModalDialog modalDialog, Context context) {
    super(context);
    this.modal = modalDialog;
  }

  /**
   * Forward seeking is reported unavailable, while seeking back and pausing stay allowed.
   */
  @Override
  public final boolean canSeekForward() {
    return false;
  }

  @Override
  public final boolean canSeekBackward() {
    return true;
  }

  @Override
  public final boolean canPause() {
    return true;
  }

  // A tap pauses playback and fades out the overlay; a tap while paused resumes.
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Other actions are consumed without effect.
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.isPlaying())) {
      this.modal.pauseOverlay.setVisibility(View.VISIBLE);
      // The overlay fades from opaque to transparent over 2 s. Reversing has no effect with
      // zero repeats.
      AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
      animation.setDuration(2000L);
      animation.setRepeatCount(0);
      animation.setRepeatMode(Animation.REVERSE);
      animation.setAnimationListener(new FadeOutListener(this));
      this.modal.pauseOverlay.startAnimation(animation);
      this.pause();
    } else if ((!this.isPlaying()) && (event.getAction() == MotionEvent.ACTION_DOWN)) {
      this.modal.pauseOverlay.setVisibility(View.GONE);
      this.seekTo(this.getCurrentPosition());
      this.start();
    }
    // Always true, so no touch reaches views underneath.
    return true;
  }
}
