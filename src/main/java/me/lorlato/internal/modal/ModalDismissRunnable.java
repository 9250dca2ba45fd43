/*
 * Runnable that, when run, calls ModalDialog.access$000 on the dialog it was built with.
 */
package me.lorlato.internal.modal;

final class ModalDismissRunnable implements Runnable {
  private ModalDialog modal;

  ModalDismissRunnable(ModalDialog modalDialog) {
    this.modal = modalDialog;
  }

  @Override
  public final void run() {
    ModalDialog.access$000(this.modal);
  }
}
