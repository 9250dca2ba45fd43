/*
 * On a click while the owning BannerAdapter is collapsed, expands it and posts its hideTask on
 * bannerView 3000 ms later; clicks while expanded do nothing.
 */
package me.lorlato.sdk;

import android.view.View;

final class ClickResumeListener
  implements View.OnClickListener
{
  private BannerAdapter owner;

  ClickResumeListener(BannerAdapter adapter)
  {
    this.owner = adapter;
  }

  public final void onClick(View view)
  {
    if (!this.owner.expanded)
    {
      BannerAdapter.setExpanded(this.owner, true);
      this.owner.bannerView.postDelayed(this.owner.hideTask, 3000L);
    }
  }
}
