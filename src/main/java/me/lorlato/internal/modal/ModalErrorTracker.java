/*
 * Runnable that logs a modal failure, timed from the startTime given at construction to the moment
 * run executes.
 */
package me.lorlato.internal.modal;

import me.lorlato.internal.dialog.ResponseData;

final class ModalErrorTracker implements Runnable {
  private AnalyticsTracker tracker;
  private ModalResult modal;
  private long startTime;

  ModalErrorTracker(AnalyticsTracker tracker, ModalResult modal, long startTime) {
    this.tracker = tracker;
    this.modal = modal;
    this.startTime = startTime;
  }

  @Override public final void run() {
    ResponseData error = modal.webViewError;

    // failed takes precedence: a failed modal logs only "modal_error" even when webViewError is
    // set. With neither set, nothing is logged.
    if (modal.failed) {
      tracker.track("modal_error", this.startTime, System.currentTimeMillis(),
          tracker.commonProperties());
    } else if (error != null) {
      // The numeric code is sent as text, followed by the message and details.
      tracker.track("modal_webview_error", this.startTime, System.currentTimeMillis(),
          tracker.commonProperties(), String.valueOf(error.getCode()), error.getMessage(),
          error.getDetails());
    }
  }
}
