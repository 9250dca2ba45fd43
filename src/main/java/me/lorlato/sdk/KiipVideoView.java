/*
 * A VideoView that pauses and resumes on tap and lets the user seek backward but not forward. The
 * owning BannerAdapter supplies the pause overlay, which is shown on pause and faded out over two
 * seconds. FadeOutListener hides the overlay when the fade ends.
 */
package me.lorlato.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.VideoView;

final class KiipVideoView extends VideoView {
  /**
   * Package-visible so FadeOutListener can reach the owner's overlay through this view.
   */
  final BannerAdapter owner;

  KiipVideoView(BannerAdapter adapter, Context context) {
    super(context);

    this.owner = adapter;
  }

  @Override
  public final boolean canSeekForward() {
    // False here and true for backward, so a media controller can rewind but never skip ahead.
    return (false);
  }

  @Override
  public final boolean canSeekBackward() {
    return (true);
  }

  @Override
  public final boolean canPause() {
    return (true);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // A press while playing shows the overlay, starts its fade and pauses. A press while paused
    // hides the overlay and resumes, so each tap toggles playback.
    if (event.getAction() == MotionEvent.ACTION_DOWN && isPlaying()) {
      owner.pauseOverlay.setVisibility(View.VISIBLE);
      AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);

      // The fade runs once, from fully visible to transparent over 2000 ms, and then
      // FadeOutListener sets the overlay GONE.
      anim.setDuration(2000);
      anim.setRepeatCount(0);
      anim.setRepeatMode(Animation.REVERSE);
      anim.setAnimationListener(new FadeOutListener(this));
      owner.pauseOverlay.startAnimation(anim);
      pause();
    } else if (!isPlaying() && event.getAction() == MotionEvent.ACTION_DOWN) {
      owner.pauseOverlay.setVisibility(View.GONE);
      // Seeking to the current position before start resumes from the point where playback was
      // paused.
      seekTo(getCurrentPosition());
      start();
    }
          
    // Returning true for every event consumes the whole gesture, so the rest of its touch events
    // also come here.
    return (true);
  }
}
