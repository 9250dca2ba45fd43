/*
 * Close-button handler that leaves the video. It hides the VideoView and the close button, shows
 * the WebView over a transparent background, and tells the page how far playback got by setting
 * window.location.hash.
 */
package me.lorlato.internal.modal;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class VideoCloseClickListener implements View.OnClickListener {

  private VideoPresenter adView;
  private WebView webView;
  private RelativeLayout layout;

  VideoCloseClickListener(final VideoPresenter adView, final WebView webView, final RelativeLayout layout) {
    this.adView = adView;
    this.webView = webView;
    this.layout = layout;
  }

  @Override
  public final void onClick(final View v) {
    // Report the playback position (in seconds) back to the page
    String js = "javascript:window.location.hash=\"#current_time="
        + (adView.modal.videoView.getCurrentPosition() / 1000) + ","
        + (adView.modal.videoView.getDuration() / 1000) + "\";";
    adView.modal.videoView.setVisibility(View.GONE);
    adView.modal.closeButton.setVisibility(View.GONE);
    webView.setVisibility(View.VISIBLE);
    layout.setBackgroundColor(Color.TRANSPARENT);
    // Integer division truncates milliseconds, so 12345 of 30000 ms yields #current_time=12,30.
    // Below API 19 the string runs as a javascript: URL.
    if (Build.VERSION.SDK_INT < 19) {
      webView.loadUrl(js);
    } else {
      webView.evaluateJavascript(js, null);
    }
  }

}
