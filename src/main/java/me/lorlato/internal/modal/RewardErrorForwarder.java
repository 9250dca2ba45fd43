/*
 * Passes received response data straight to the dialog's errorListener, adding no handling of its
 * own.
 */
package me.lorlato.internal.modal;

import me.lorlato.internal.dialog.ResponseData;

final class RewardErrorForwarder implements DataCallback {
  private ModalDialog modal;

  RewardErrorForwarder(ModalDialog modalDialog) {
    this.modal = modalDialog;
  }

  @Override
  public final void onDataReceived(ResponseData responseData) {
    this.modal.errorListener.onDataReceived(responseData);
  }
}
