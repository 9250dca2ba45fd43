/*
 * Layout params that fill the parent in both directions and center the view, whatever width and
 * height are passed.
 */
package me.lorlato.sdk;

import android.widget.RelativeLayout;

@SuppressWarnings("unused")
final class FullscreenCenteredLayoutParams extends RelativeLayout.LayoutParams {
  FullscreenCenteredLayoutParams(BannerAdapter adapter, int width, int height) {
    super(MATCH_PARENT, MATCH_PARENT);

    addRule(RelativeLayout.CENTER_IN_PARENT);
  }
}
