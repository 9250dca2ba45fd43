/*
 * Runnable that, when run, calls stop on the owning ModalWebView's videoCallback.
 */
package me.lorlato.internal.modal;

final class VideoStopTask implements Runnable {

  private ModalWebView owner;

  VideoStopTask(final ModalWebView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.videoCallback.stop();
  }

}
