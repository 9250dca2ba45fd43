/*
 * Cancels the wrapped JavaScript result when a confirm dialog is dismissed by cancelling, such as
 * with the back key, rather than by a button.
 */
package me.lorlato.internal.jsdialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class DialogCancelListener
    implements DialogInterface.OnCancelListener {
  private JsResult result;

  DialogCancelListener(JsDialogHelper dialogHelper, JsResult result) {
    this.result = result;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    result.cancel();
  }
}
