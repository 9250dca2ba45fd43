/*
 * Routes a page's JavaScript alert, confirm, before-unload and prompt calls to native dialogs
 * built by one JsDialogHelper. A title set on this client is passed to that helper and used for
 * every later dialog.
 */
package me.lorlato.internal.webcache;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import me.lorlato.internal.jsdialog.JsDialogHelper;

public class JsDialogChromeClient extends WebChromeClient {
  /**
   * One helper per client, so the default title set here applies to all dialogs from this client.
   */
  private JsDialogHelper dialogs = new JsDialogHelper();

  public final void setDefaultTitle(String title) {
    dialogs.setDefaultTitle(title);
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message,
                           JsResult result) {
    dialogs.showAlert(view, url, message, result);

    // Returning true tells the WebView this client handles the dialog, and the result will be
    // settled by the dialog's listeners.
    return true;
  }

  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message,
                                  JsResult result) {
    // A before-unload prompt gets the same OK/Cancel dialog as confirm; OK confirms, which lets
    // the page be left.
    dialogs.showConfirm(view, url, message, result);

    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message,
                             JsResult result) {
    dialogs.showConfirm(view, url, message, result);

    return true;
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message,
                            String defaultValue, JsPromptResult result) {
    dialogs.showPrompt(view, url, message, result);

    return true;
  }
}
