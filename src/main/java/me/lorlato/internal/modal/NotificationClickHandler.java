/*
 * Runnable that settles a notification once it is clicked or dismissed, timing the event from
 * tracker.startTime to now.
 */
package me.lorlato.internal.modal;

import android.content.Context;

final class NotificationClickHandler implements Runnable {
  private AnalyticsTracker tracker;
  private ModalSession host;
  private Context context;
  private boolean flag;

  NotificationClickHandler(AnalyticsTracker tracker, ModalSession host, Context context,
      boolean flag) {
    this.tracker = tracker;
    this.host = host;
    this.context = context;
    this.flag = flag;
  }

  @Override public final void run() {
    // A click logs "notification_click" and opens through the tracker with the stored context and
    // flag. Otherwise "notification_dismiss" is logged and the tracker is closed.
    if (host.clicked) {
      tracker.track("notification_click", tracker.startTime, System.currentTimeMillis(),
          tracker.commonProperties());
      tracker.open(context, flag);
    } else {
      tracker.track("notification_dismiss", tracker.startTime, System.currentTimeMillis(),
          tracker.commonProperties());
      tracker.close();
    }

    // Cleared in either branch, after the event is logged.
    AnalyticsTracker.setNotification(tracker, null);
  }
}
