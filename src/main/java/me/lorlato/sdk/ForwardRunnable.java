/*
 * Wraps a call to the adapter's forward method as a Runnable, for any API that takes one.
 */
package me.lorlato.sdk;

final class ForwardRunnable implements Runnable {
  private BannerAdapter owner;

  ForwardRunnable(BannerAdapter adapter) {
    this.owner = adapter;
  }

  @Override
  public final void run() {
    owner.forward();
  }
}
