package me.lorlato.internal.dialog;

/**
 * Applies the owner's last cache, then requests the cache again.
 */
final class RefreshRunnable implements Runnable {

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
  RefreshRunnable(KiipImpl newOwner) {
    this.owner = newOwner;
  }

  @Override
  public final void run() {
    // Applies the cache held from the previous request first, then fetches a fresh one without a
    // callback.
    owner.applyCache(owner.lastCache);
    owner.requestCache(null);
  }

}
