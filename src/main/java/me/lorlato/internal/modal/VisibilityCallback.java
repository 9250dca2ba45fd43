/*
 * Callback that reports a visibility change as a single true or false flag.
 */
package me.lorlato.internal.modal;

public interface VisibilityCallback {
  public void onVisibilityChanged(boolean isVisible);
}
