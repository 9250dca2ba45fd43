/*
 * When playback completes, hides the video and close button and shows the WebView on a transparent
 * background. It then reports the finished position to the page through window.location.hash.
 */
package me.lorlato.internal.modal;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

  private VideoPresenter adView;
  private WebView webView;
  private RelativeLayout layout;

  VideoCompletionListener(final VideoPresenter adView, final WebView webView, final RelativeLayout layout) {
    this.adView = adView;
    this.webView = webView;
    this.layout = layout;
  }

  @Override
  public final void onCompletion(final MediaPlayer mediaPlayer) {
    // Both hash fields use the duration, because playback reached the end; 30500 ms gives
    // #current_time=30,30.
    int duration = (adView.modal.videoView.getDuration() / 1000);
    adView.modal.videoView.setVisibility(View.GONE);
    adView.modal.closeButton.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
    layout.setBackgroundColor(Color.TRANSPARENT);
    String js = "javascript:window.location.hash=\"#current_time="+duration+","+duration+"\";";
    // Below API 19, only loadUrl can run the script.
    if (Build.VERSION.SDK_INT < 19) {
      webView.loadUrl(js);
    } else {
      webView.evaluateJavascript(js, null);
    }
  }

}
