/*
 * Maps camera callbacks onto a ModalResult: onCameraOn marks it failed, runs failureRunnable and
 * passes "Unable to load reward" to access$100; onCameraOff runs successRunnable if set;
 * onCameraReset does nothing.
 */
package me.lorlato.internal.modal;

final class RewardLoadListener implements CameraCallback {
  private ModalResult loader;

  RewardLoadListener(ModalResult modalResult) {
    this.loader = modalResult;
  }

  @Override
  public final void onCameraOn() {
    this.loader.failed = true;
    this.loader.failureRunnable.run();
    ModalResult.access$100(this.loader, "Unable to load reward");
  }

  @Override
  public final void onCameraOff() {
    if (this.loader.successRunnable != null) {
      this.loader.successRunnable.run();
    }
  }

  @Override
  public final void onCameraReset() {
  }
}
