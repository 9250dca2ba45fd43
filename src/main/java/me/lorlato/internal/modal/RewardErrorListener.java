/*
 * On receiving response data, stores it as the loader's error, runs failureRunnable, then calls
 * ModalResult.access$100 with the response's message; failureRunnable must be non-null.
 */
package me.lorlato.internal.modal;

import me.lorlato.internal.dialog.ResponseData;

final class RewardErrorListener implements DataCallback {
  private ModalResult loader;

  RewardErrorListener(ModalResult modalResult) {
    this.loader = modalResult;
  }

  @Override
  public final void onDataReceived(ResponseData responseData) {
    this.loader.error = responseData;
    this.loader.failureRunnable.run();
    ModalResult.access$100(this.loader, responseData.getMessage());
  }
}
