/*
 * Cancels the wrapped JavaScript result when the alert dialog is cancelled instead of confirmed,
 * so the page's call returns.
 */
package me.lorlato.internal.jsdialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelListener implements DialogInterface.OnCancelListener {
  private JsResult result;

  CancelListener(JsDialogHelper helper, JsResult result) {
    this.result = result;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    result.cancel();
  }
}
