/*
 * Shows native AlertDialogs for a page's JavaScript alert, confirm and prompt calls, and also
 * offers static helpers that switch on WebSettings features by API level. Each show method builds
 * one dialog and wires small listener objects to it. Those listeners settle the JsResult with
 * confirm or cancel, so the page's call returns. Every dialog title comes from resolveTitle: the
 * default title set on this helper, or else the host of the page URL.
 */
package me.lorlato.internal.jsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.MalformedURLException;
import java.net.URL;

public class JsDialogHelper {
  /**
   * Stays null until setDefaultTitle is called; while null, each dialog is titled with the page's
   * host.
   */
  private String defaultTitle = null;

  /**
   * The private constructor does not store its argument, so a new helper always starts with no
   * default title.
   */
  public JsDialogHelper() {
    this(null);
  }

  private JsDialogHelper(String title) {
  }

  public final void setDefaultTitle(String title) {
    defaultTitle = title;
  }

  public final void showAlert(WebView webview, String url, String message,
                              JsResult result) {
    // The OK listener confirms the result and the cancel listener cancels it; the page gets its
    // answer through one of these two paths.
    OkClickListener ok = new OkClickListener(this, result);
    CancelListener cancel = new CancelListener(this, result);
     
    // The dialog is built on the WebView's own context, so it appears over the activity that holds
    // the WebView.
    AlertDialog.Builder builder =
        new AlertDialog.Builder(webview.getContext());

    builder.setTitle(resolveTitle(url))
           .setMessage(message)
           .setPositiveButton(android.R.string.ok, ok)
           .setOnCancelListener(cancel)
           .create()
           .show();
  }

  public final void showConfirm(WebView webview, String url, String message,
                                JsResult result) {
    OkCancelClickListener ok = new OkCancelClickListener(this, result);
    DialogCancelListener cancel = new DialogCancelListener(this, result);
    AlertDialog.Builder builder =
        new AlertDialog.Builder(webview.getContext());

    builder.setTitle(resolveTitle(url))
           .setMessage(message)
           .setPositiveButton(android.R.string.ok, ok)
           .setNegativeButton(android.R.string.cancel, ok)
           .setOnCancelListener(cancel)
           .create()
           .show();
  }

  public final void showPrompt(WebView webview, String url, String message,
                               JsPromptResult result) {
    Context ctxt = webview.getContext();
    // A new, empty text field is made for each prompt; the click listener reads it when a button
    // is pressed.
    EditText input = new EditText(ctxt);
    PromptClickListener ok = new PromptClickListener(this, result, input);
    PromptCancelListener cancel = new PromptCancelListener(this, result);
    AlertDialog.Builder builder =
        new AlertDialog.Builder(webview.getContext());

    builder.setTitle(resolveTitle(url))
           .setMessage(message)
           .setView(input)
           .setPositiveButton(android.R.string.ok, ok)
           .setNegativeButton(android.R.string.cancel, ok)
           .setOnCancelListener(cancel)
           .create()
           .show();
  }

  private String resolveTitle(String url) {
    String result = defaultTitle;

    if (result == null) {
      result = hostFromUrl(url);
    }

    return (result);
  }

  private static String hostFromUrl(String url) {
    String result = null;

    // Any URL that Java's URL class rejects, such as "page.html" with no scheme, throws and leaves
    // the result null.
    try {
      URL netUrl = new URL(url);

      result = netUrl.getHost();
    } catch (MalformedURLException e) {
    }

    return (result);
  }

  public static void enableDatabase(WebSettings settings, boolean ignored) {
    // These helpers turn their setting on only when the device API level is at least the number
    // checked; on older devices they do nothing.
    if (Build.VERSION.SDK_INT >= 5) {
      settings.setDatabaseEnabled(true);
    }
  }

  public static void enableGeolocation(WebSettings settings,
      boolean ignored) {
    if (Build.VERSION.SDK_INT >= 5) {
      settings.setGeolocationEnabled(true);
    }
  }

  public static void enableAppCache(WebSettings settings, boolean ignored) {
    if (Build.VERSION.SDK_INT >= 7) {
      settings.setAppCacheEnabled(true);
    }
  }

  public static void enableDomStorage(WebSettings settings,
      boolean ignored) {
    if (Build.VERSION.SDK_INT >= 7) {
      settings.setDomStorageEnabled(true);
    }
  }

  public static void useSoftwareLayer(final WebView webview, int version,
                                      Paint bgPaint) {
    // Sets a software layer from API 11 up; below that, the WebView is not changed.
    if (Build.VERSION.SDK_INT >= 11) {
      webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }
}
