/*
 * Runnable that calls ModalDialog.access$100 with false on its dialog; CloseClickListener makes
 * the same call with true.
 */
package me.lorlato.internal.modal;

final class ModalHideRunnable implements Runnable {
  private ModalDialog modal;

  ModalHideRunnable(ModalDialog modalDialog) {
    this.modal = modalDialog;
  }

  @Override
  public final void run() {
    ModalDialog.access$100(this.modal, false);
  }
}
