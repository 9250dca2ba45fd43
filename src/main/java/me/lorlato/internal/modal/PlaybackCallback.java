/*
 * Callback interface pairing a start notification with a stop notification.
 */
package me.lorlato.internal.modal;

public interface PlaybackCallback {
  public void onStart();
  public void onStop();
}
