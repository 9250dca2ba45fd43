/*
 * Relays each change or invalidation reported by an observed data set to the matching notify
 * method of the owning BannerAdapter.
 */
package me.lorlato.sdk;

import android.database.DataSetObserver;

final class AdapterObserver extends DataSetObserver
{
  private BannerAdapter owner;

  AdapterObserver(BannerAdapter adapter)
  {
    this.owner = adapter;
  }

  public final void onChanged()
  {
    this.owner.notifyDataSetChanged();
  }

  public final void onInvalidated()
  {
    this.owner.notifyDataSetInvalidated();
  }
}
