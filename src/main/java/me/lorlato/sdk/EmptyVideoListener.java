/*
 * A visibility callback that does nothing when visibility changes.
 */
package me.lorlato.sdk;

import me.lorlato.internal.modal.VisibilityCallback;

final class EmptyVideoListener implements VisibilityCallback {
  EmptyVideoListener(BannerAdapter adapter) {
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
  }
}
