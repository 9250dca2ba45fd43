/*
 * Runnable that releases the session, cancels any pending completion callback, then runs the
 * session's teardown, in that order.
 */
package me.lorlato.internal.modal;

final class TeardownRunnable implements Runnable {
  private ModalSession host;

  TeardownRunnable(ModalSession host) {
    this.host = host;
  }

  @Override public final void run() {
    host.release();
    if (host.completionCallback != null) {
      host.completionCallback.cancel();
    }
    host.teardown.run();
  }
}
