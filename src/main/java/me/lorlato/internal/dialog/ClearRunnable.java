package me.lorlato.internal.dialog;

/**
 * Runs {@link KiipImpl#flushQueue} without a callback.
 */
final class ClearRunnable implements Runnable {

  /**
   * The owning {@link KiipImpl}.
   */
  private KiipImpl owner;

  /**
   * Constructor.
   * 
   * @param newOwner
   *          The owner to be set.
   */
  ClearRunnable(KiipImpl newOwner) {
    this.owner = newOwner;
  }

  @Override
  public final void run() {
    // A null callback means the flush reports to no one.
    this.owner.flushQueue(null);
  }

}
