/*
 * Reacts to camera events for the adapter's web page. When the camera turns off, it cancels the
 * pending timeout, swaps the loading view for the WebView and sets the page's location hash to
 * "#show" plus the adapter's show parameters. It then passes each event on to the adapter's own
 * listener.
 */
package me.lorlato.sdk;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import me.lorlato.internal.modal.CameraCallback;

final class ShowPageListener implements CameraCallback {
  private BannerAdapter owner;

  ShowPageListener(BannerAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public final void onCameraOff() {
    // Removing the timeout first stops it from firing once the camera event has already arrived.
    owner.handler.removeCallbacks(owner.timeoutRunnable);
    owner.loadingView.setVisibility(View.GONE);
    owner.webView.setVisibility(View.VISIBLE);

    String jsArgs = "";

    // Each pair is URL-encoded; the pairs follow the map's key set order, and every value must be
    // a String or the cast throws.
    if (owner.showParameters.size() > 0) {
      List<String> parts = new LinkedList<String>();

      for (String key : (Set<String>) owner.showParameters.keySet()) {
        try {
          parts.add(URLEncoder.encode(key, "UTF-8") + "="
              + URLEncoder.encode((String) owner.showParameters.get(key), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
      }

      // Example: {a: "b c"} gives "&a=b+c", so the hash becomes "#show&a=b+c"; with no parameters
      // it is just "#show".
      jsArgs = "&" + TextUtils.join("&", parts);
    }

    // evaluateJavascript exists only from API 19, so older devices run the same script through a
    // javascript: URL instead.
    if (Build.VERSION.SDK_INT < 19) {
      owner.webView.loadUrl("javascript:window.location.hash=\"#show"
          + jsArgs + "\";");
    } else {
      try {
        owner.webView.evaluateJavascript(
          "javascript:window.location.hash=\"#show" + jsArgs + "\";",
          null);
      } catch (IllegalStateException e) {
      }
    }

    // Runs after the hash is set, so the adapter's listener is told only once the page has been
    // asked to show.
    owner.listener.onCameraOff();
  }

  @Override
  public final void onCameraOn() {
    owner.handler.removeCallbacks(owner.timeoutRunnable);
    owner.listener.onCameraOn();
  }

  @Override
  public final void onCameraReset() {
    // The adapter resets before its listener hears of the reset.
    owner.reset();
    owner.listener.onCameraReset();
  }
}
