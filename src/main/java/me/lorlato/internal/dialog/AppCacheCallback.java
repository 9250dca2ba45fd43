package me.lorlato.internal.dialog;

import android.util.Log;

import org.json.JSONObject;

import me.lorlato.sdk.RequestCallback;

/**
 * Callback used for /app/cache requests.
 * 
 */
final class AppCacheCallback implements ResultCallback2 {
  /**
   * Package-visible so AppCacheLoadCallback can reach the callback.
   */
  final KiipImpl owner;
  final RequestCallback callback;

  /**
   * Constructor.
   * 
   * @param newOwner
   *          The {@link KiipImpl} that created this instance.
   * @param newCallback
   *          The {@link RequestCallback} to use.
   */
  AppCacheCallback(KiipImpl newOwner, RequestCallback newCallback) {
    this.owner = newOwner;
    this.callback = newCallback;
  }

  /**
   * Log the error and pass it along to the callback if it is not null.
   */
  @Override
  public final void onError(Exception e) {
    if (DebugConfig.DEBUG) {
      // Logging is debug-only; the error is still forwarded.
      Log.e("KiipImpl", "/app/cache failed", e);
    }
    if (this.callback != null) {
      this.callback.onError(e);
    }
  }

  /**
   * Load the poptart from a successful /app/cache response and hand it to the
   * callback.
   * 
   * @param json
   *          JSONObject containing metadata from Kiip API.
   */
  @Override
  public final void onSuccess(JSONObject json) {
    if (DebugConfig.DEBUG) {
      Log.d("KiipImpl", "/app/cache finished");
    }

    // The callback is not called here; it hears the result through AppCacheLoadCallback once
    // loading finishes.
    this.owner.loadPoptart(json, new AppCacheLoadCallback(this));
  }

}
