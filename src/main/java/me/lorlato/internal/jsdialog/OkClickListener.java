/*
 * Confirms the wrapped JavaScript result on any click, whatever the button value; the alert dialog
 * attaches it only to its OK button.
 */
package me.lorlato.internal.jsdialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class OkClickListener implements DialogInterface.OnClickListener {
  private JsResult result;

  OkClickListener(JsDialogHelper helper, JsResult result) {
    this.result = result;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    result.confirm();
  }
}
