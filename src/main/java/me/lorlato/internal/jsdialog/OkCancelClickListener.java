/*
 * Settles a JavaScript confirm by button: the positive button confirms the result and the negative
 * button cancels it. Any other button value leaves it unsettled.
 */
package me.lorlato.internal.jsdialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class OkCancelClickListener implements DialogInterface.OnClickListener {
  private JsResult result;

  OkCancelClickListener(JsDialogHelper helper, JsResult result) {
    this.result = result;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (DialogInterface.BUTTON_POSITIVE == which) {
      result.confirm();
    }
    else if (DialogInterface.BUTTON_NEGATIVE == which) {
      result.cancel();
    }
  }
}
