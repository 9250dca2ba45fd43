/*
 * Completion callback that hands the tracker and the finished response straight to the listener.
 */
package me.lorlato.internal.modal;

import me.lorlato.internal.network.CompletionCallback;
import me.lorlato.internal.network.Response;

final class ResultForwarder implements CompletionCallback {
  private NotificationLogger logger;
  private PreloadListener listener;
  private AnalyticsTracker tracker;

  ResultForwarder(NotificationLogger logger, PreloadListener listener, AnalyticsTracker tracker) {
    this.logger = logger;
    this.listener = listener;
    this.tracker = tracker;
  }

  @Override public final void onComplete(Response response) {
    // The response is passed as the exception argument, so Response must be an Exception type.
    listener.onResult(tracker, response);
  }
}
