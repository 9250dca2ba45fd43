/*
 * Runnable that, when run, hides the given session, passing false.
 */
package me.lorlato.internal.modal;

final class DelayedHide implements Runnable {
  private ModalSession host;

  DelayedHide(ModalSession host) {
    this.host = host;
  }

  @Override public final void run() {
    host.hide(false);
  }
}
