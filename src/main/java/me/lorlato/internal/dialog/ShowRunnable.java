package me.lorlato.internal.dialog;

import me.lorlato.sdk.RequestCallback;

/** Runs {@link KiipImpl#flushQueue} with the given {@link RequestCallback}. **/
final class ShowRunnable implements Runnable {
  /**
   * The owning {@link KiipImpl}.
   */
  private KiipImpl owner;

  /**
   * The {@link RequestCallback} to give to
   * {@link KiipImpl#flushQueue(RequestCallback)}.
   */
  private RequestCallback callback;

  /**
   * Constructor.
   * 
   * @param newOwner
   *          The {@link KiipImpl} to be set to the owner.
   * @param newCallback
   *          The {@link RequestCallback} to be set as the callback.
   */
  ShowRunnable(KiipImpl newOwner, RequestCallback newCallback) {
    this.owner = newOwner;
    // The callback is stored so flushQueue can run whenever this runnable is run; it may be null.
    this.callback = newCallback;
  }

  @Override
  public final void run() {
    this.owner.flushQueue(this.callback);
  }

}
