/*
 * Cancels the wrapped prompt result when the prompt dialog is dismissed without a button, such as
 * with the back key.
 */
package me.lorlato.internal.jsdialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class PromptCancelListener
    implements DialogInterface.OnCancelListener {
  private JsPromptResult result;

  PromptCancelListener(JsDialogHelper dialogs, JsPromptResult result) {
    this.result = result;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    result.cancel();
  }
}
