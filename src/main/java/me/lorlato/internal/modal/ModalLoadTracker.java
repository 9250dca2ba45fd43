/*
 * Runnable that records a "modal_load" event spanning the constructor's startTime to the moment
 * run executes, with the tracker's common properties.
 */
package me.lorlato.internal.modal;

final class ModalLoadTracker implements Runnable {
  private AnalyticsTracker tracker;
  private long startTime;

  ModalLoadTracker(AnalyticsTracker tracker, long startTime) {
    this.tracker = tracker;
    this.startTime = startTime;
  }

  @Override public final void run() {
    tracker.track("modal_load", startTime, System.currentTimeMillis(), tracker.commonProperties());
  }
}
