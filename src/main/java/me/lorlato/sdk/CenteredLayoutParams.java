/*
 * Layout params that wrap content and center the view in its RelativeLayout parent; the width and
 * height arguments do not change the size.
 */
package me.lorlato.sdk;

import android.widget.RelativeLayout;

@SuppressWarnings("unused")
final class CenteredLayoutParams extends RelativeLayout.LayoutParams {
  CenteredLayoutParams(BannerAdapter adapter, int width, int height) {
    super(WRAP_CONTENT, WRAP_CONTENT);

    addRule(RelativeLayout.CENTER_IN_PARENT);
  }
}
