/*
 * Settles a JavaScript prompt by button: positive confirms with the text typed into the dialog's
 * field, and negative cancels. The EditText is the same view placed in the dialog.
 */
package me.lorlato.internal.jsdialog;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class PromptClickListener
    implements DialogInterface.OnClickListener {
  private JsPromptResult result;
  private EditText input;

  PromptClickListener(JsDialogHelper dialogs, JsPromptResult result,
                      EditText input) {
    this.result = result;
    this.input = input;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (DialogInterface.BUTTON_POSITIVE == which) {
      // The text is read when the button is clicked, so it holds what the user typed; an empty
      // field confirms with an empty string.
      result.confirm(input.getText().toString());
    }
    else if (DialogInterface.BUTTON_NEGATIVE == which) {
      result.cancel();
    }
  }
}
