/*
 * Runnable that collapses the owning BannerAdapter by calling setExpanded with false.
 */
package me.lorlato.sdk;

final class StopRunnable
  implements Runnable
{
  private BannerAdapter owner;

  StopRunnable(BannerAdapter adapter)
  {
    this.owner = adapter;
  }

  public final void run()
  {
    BannerAdapter.setExpanded(this.owner, false);
  }
}
