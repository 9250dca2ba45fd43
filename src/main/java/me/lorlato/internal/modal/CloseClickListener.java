/*
 * Handles a tap on the close control: cancels the dialog when closeEnabled is set, otherwise calls
 * ModalDialog.access$100 with true and posts delayedCloseRunnable on the dialog's handler after 3
 * seconds.
 */
package me.lorlato.internal.modal;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  private ModalDialog modal;

  CloseClickListener(ModalDialog modalDialog) {
    this.modal = modalDialog;
  }

  @Override
  public final void onClick(View view) {
    if (this.modal.closeEnabled) {
      this.modal.cancel();
      return;
    }
    ModalDialog.access$100(this.modal, true);
    this.modal.handler.postDelayed(this.modal.delayedCloseRunnable, 3000L);
  }
}
