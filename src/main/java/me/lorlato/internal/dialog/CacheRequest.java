/*
 * Request that logs the HTTP response cache's request, network and hit counts when it delivers,
 * and logs headers when it parses, in debug builds only. Parsing always wraps the raw response
 * bytes as a success.
 */
package me.lorlato.internal.dialog;

import android.util.Log;

import me.lorlato.internal.http.RequestMetrics;
import me.lorlato.internal.net.CompletionCallback;
import me.lorlato.internal.net.NetworkResponse;
import me.lorlato.internal.net.Request;
import me.lorlato.internal.net.Response2;

/** GET request that logs response cache statistics and headers when debugging. */
final class CacheRequest extends Request {
  private KiipImpl owner;

  CacheRequest(KiipImpl owner, final int method,
      final String url, final CompletionCallback callback) {

    super(method, url, callback);
    this.owner = owner;
  }

  /**
   * This override does not pass the response to the completion callback given to the constructor;
   * it only logs.
   */
  @Override
  protected final void deliverResponse(final Object response) {
    // log response cache statistics
    if (DebugConfig.DEBUG) {
      // The cast requires the owner's response cache to implement RequestMetrics; it runs only
      // when debugging.
      RequestMetrics metrics = (RequestMetrics) this.owner.httpClient.getResponseCache();
      Log.d("KiipImpl", "request=" + metrics.getRequestCount() + " network=" + metrics.getNetworkCount() + " hit="
          + metrics.getHitCount());
    }
  }

  @Override
  protected final Response2 parseNetworkResponse(final NetworkResponse response) {
    if (DebugConfig.DEBUG) {
      Log.d("KiipImpl", "headers=" + response.headers);
    }
    // The response bytes become the result, and the second argument is built from the whole
    // NetworkResponse.
    return Response2.success(response.data, android.support.v4.app.v.a(response));
  }
  
}
