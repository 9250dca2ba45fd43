/*
 * Callback that finishes a notification preload. It logs "notification_preload" from startTime to
 * now, stores the image in the tracker's preload cache, and then notifies the listener.
 */
package me.lorlato.internal.modal;

import android.graphics.Bitmap;
import me.lorlato.internal.network.ResultCallback2;

final class NotificationPreloadCallback implements ResultCallback2 {
  private NotificationLogger logger;
  private long startTime;
  private AnalyticsTracker tracker;
  private PreloadListener listener;

  NotificationPreloadCallback(NotificationLogger logger, long startTime, AnalyticsTracker tracker,
      PreloadListener listener) {
    this.logger = logger;
    this.startTime = startTime;
    this.tracker = tracker;
    this.listener = listener;
  }

  @Override public final void onResult(Object result) {
    // Unchecked cast: a non-Bitmap result throws ClassCastException before anything is logged.
    Bitmap bitmap = (Bitmap) result;

    logger.log("notification_preload", startTime, System.currentTimeMillis(),
        tracker.commonProperties(), null, null, null);

    // Stored before the listener runs, so the listener can read it from the cache.
    tracker.getPreloadCache().bitmap = bitmap;
    // A null exception marks success; the tracker is passed where a KiipDialog is expected.
    listener.onResult(tracker, null);
  }
}
