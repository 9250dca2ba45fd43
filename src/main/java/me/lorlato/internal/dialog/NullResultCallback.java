/*
 * Request callback that ignores the response body: success reports a null dialog and errors are
 * passed on unchanged, each only when a RequestCallback is set.
 */
package me.lorlato.internal.dialog;

import org.json.JSONObject;

import me.lorlato.sdk.KiipDialog;
import me.lorlato.sdk.RequestCallback;

final class NullResultCallback implements ResultCallback2 {
  private KiipImpl owner;

  private RequestCallback callback;

  NullResultCallback(KiipImpl owner, RequestCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onError(Exception error) {
    if (this.callback != null) {
      callback.onError(error);
    }
  }

  @Override
  public final void onSuccess(JSONObject json) {
    if (this.callback != null) {
      this.callback.onSuccess((KiipDialog) null);
    }
  }

}
