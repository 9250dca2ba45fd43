/*
 * Layout params that wrap content in both directions and add the ABOVE rule, whatever width and
 * height are passed.
 */
package me.lorlato.sdk;

import android.widget.RelativeLayout;

@SuppressWarnings("unused")
final class AboveLayoutParams extends RelativeLayout.LayoutParams {
  AboveLayoutParams(BannerAdapter adapter, int width, int height) {
    super(WRAP_CONTENT, WRAP_CONTENT);
    addRule(RelativeLayout.ABOVE);
  }
}
