/*
 * Runnable that records how a modal ended, then closes the tracker and clears its modal. A
 * cancelled modal logs only "modal_cancel"; otherwise "modal_dismiss" is logged, plus "url_opened"
 * when a URL was opened. Each event spans tracker.modalStartTime to now.
 */
package me.lorlato.internal.modal;

final class ModalDismissTracker implements Runnable {
  private AnalyticsTracker tracker;
  private ModalResult modal;

  ModalDismissTracker(AnalyticsTracker tracker, ModalResult modal) {
    this.tracker = tracker;
    this.modal = modal;
  }

  @Override public final void run() {
    if (modal.cancelled) {
      tracker.track("modal_cancel", tracker.modalStartTime, System.currentTimeMillis(),
          tracker.commonProperties());
    } else {
      tracker.track("modal_dismiss", tracker.modalStartTime, System.currentTimeMillis(),
          tracker.commonProperties());

      if (modal.urlOpened) {
        tracker.track("url_opened", tracker.modalStartTime, System.currentTimeMillis(),
            tracker.commonProperties());
      }
    }
    // Reached in both branches, after the events are recorded.
    tracker.close();
    AnalyticsTracker.setModal(tracker, null);
  }
}
