/*
 * Once the media player is prepared, swaps the loading spinner for a black backdrop, shows the
 * close button and starts playback.
 */
package me.lorlato.internal.modal;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

  private VideoPresenter adView;
  private ProgressBar progressBar;
  private RelativeLayout layout;

  VideoPreparedListener(final VideoPresenter adView, final ProgressBar progressBar,
      final RelativeLayout layout) {
    this.adView = adView;
    this.progressBar = progressBar;
    this.layout = layout;
  }

  @Override
  public final void onPrepared(final MediaPlayer mediaPlayer) {
    // Playback starts only after the views are switched, so the close button is already visible
    // while the video runs.
    progressBar.setVisibility(View.GONE);
    layout.setBackgroundColor(Color.BLACK);
    adView.modal.closeButton.setVisibility(View.VISIBLE);
    adView.modal.videoView.start();
  }

}
