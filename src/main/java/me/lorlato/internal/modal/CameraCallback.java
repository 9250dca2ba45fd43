/*
 * Callback interface with three no-argument notifications for camera state changes.
 */
package me.lorlato.internal.modal;

public interface CameraCallback {
  public void onCameraOn();
  public void onCameraOff();
  public void onCameraReset();
}
