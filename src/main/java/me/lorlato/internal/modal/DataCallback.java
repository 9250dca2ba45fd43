/*
 * Interface for receiving a ResponseData object through a single callback.
 */
package me.lorlato.internal.modal;

import me.lorlato.internal.dialog.ResponseData;

public interface DataCallback {
  public void onDataReceived(ResponseData responseData);
}
