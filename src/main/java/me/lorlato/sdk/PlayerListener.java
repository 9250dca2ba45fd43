/*
 * Forwards camera off and on events to Runnables held by the owning adapter; camera reset does
 * nothing.
 */
package me.lorlato.sdk;

import me.lorlato.internal.modal.CameraCallback;

final class PlayerListener implements CameraCallback {
  private BannerAdapter owner;

  PlayerListener(BannerAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public final void onCameraReset() {
  }

  @Override
  public final void onCameraOff() {
    // The off action is optional and skipped when null.
    if (owner.getCameraOffAction() != null) {
      owner.getCameraOffAction().run();
    }
  }

  @Override
  public final void onCameraOn() {
    // The on action is called without a null check, so the adapter must always supply one.
    owner.getCameraOnAction().run();
  }
}
