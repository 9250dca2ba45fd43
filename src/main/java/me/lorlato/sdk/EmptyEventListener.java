/*
 * A data callback whose onDataReceived does nothing with the data it is given.
 */
package me.lorlato.sdk;

import me.lorlato.internal.dialog.ResponseData;
import me.lorlato.internal.modal.DataCallback;

final class EmptyEventListener implements DataCallback {
  EmptyEventListener(BannerAdapter adapter) {
  }

  @Override
  public final void onDataReceived(ResponseData data) {
  }
}
