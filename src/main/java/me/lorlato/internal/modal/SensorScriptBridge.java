/*
 * Relays orientation readings into a WebView page as a JSON message passed to
 * window.kiipSDKMessage. The script is posted through ScriptRunnable to the view's UI thread.
 */
package me.lorlato.internal.modal;

import android.util.Log;
import android.webkit.WebView;
import java.util.Locale;
import me.lorlato.internal.dialog.DebugConfig;
import me.lorlato.internal.sensor.OrientationCallback;

final class SensorScriptBridge implements OrientationCallback {

  final WebView webView;

  SensorScriptBridge(final ModalWebView owner, final WebView webView) {
    this.webView = webView;
  }

  @Override
  public final void onOrientation(double gravityZ, double heading) {
    // Gravity z is sent with 6 decimals and heading with 3, always with a decimal point.
    String json = String.format(Locale.US,
        "{\"gravityData\": {\"z\": %.6f},\"headingData\": "
      + "{\"trueHeading\": %.3f} }", gravityZ, heading);
    if (DebugConfig.DEBUG) {
      Log.d("KiipWebView", json);
    }

    // For example, z 9.80665 and heading 45.5 become 9.806650 and 45.500. The JSON sits inside
    // single quotes, so it must contain none itself.
    String call = String.format("window.kiipSDKMessage('%s')", json);
    webView.post(new ScriptRunnable(this, call));
  }

}
