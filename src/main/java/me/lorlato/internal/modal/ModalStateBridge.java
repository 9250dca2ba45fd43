/*
 * Forwards each visibility change unchanged to the dialog's visibilityListener, which must be
 * non-null when a change arrives.
 */
package me.lorlato.internal.modal;

final class ModalStateBridge implements VisibilityCallback {
  private ModalDialog modal;

  ModalStateBridge(ModalDialog modalDialog) {
    this.modal = modalDialog;
  }

  @Override
  public final void onVisibilityChanged(boolean visible) {
    this.modal.visibilityListener.onVisibilityChanged(visible);
  }
}
