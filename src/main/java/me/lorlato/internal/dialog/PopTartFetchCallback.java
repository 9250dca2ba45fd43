package me.lorlato.internal.dialog;

import org.json.JSONObject;

import me.lorlato.sdk.RequestCallback;

/**
 * Callback used for reward unit requests.
 * 
 */
final class PopTartFetchCallback implements ResultCallback2 {

  /**
   * {@link KiipImpl} that created this instance.
   */
  final KiipImpl owner;

  /**
   * Optional RequestCallback to report the result to.
   */
  final RequestCallback callback;

  /**
   * Constructor.
   * 
   * @param newOwner
   *          The {@link KiipImpl} to be set as the owner.
   * @param newCallback
   *          The {@link RequestCallback} to be set to the callback.
   */
  PopTartFetchCallback(KiipImpl newOwner, RequestCallback newCallback) {
    this.owner = newOwner;
    this.callback = newCallback;
  }

  /**
   * Pass along error to callback if it is not null.
   * 
   * @see me.lorlato.internal.dialog.ResultCallback2#onError(java.lang.Exception)
   * 
   */
  @Override
  public final void onError(Exception e) {
    // Unlike AppCacheCallback, errors here are forwarded without logging.
    if (this.callback != null) {
      this.callback.onError(e);
    }
  }

  /**
   * Load the poptart from a successful reward unit response and hand it to the
   * callback.
   * 
   * @see me.lorlato.internal.dialog.ResultCallback2#onSuccess(org.json.JSONObject)
   */
  @Override
  public final void onSuccess(JSONObject json) {
    // Success reaches the callback only through PopTartLoadCallback after the poptart has loaded,
    // so the result may arrive later than this response.
    this.owner.loadPoptart(json, new PopTartLoadCallback(this));
  }

}
