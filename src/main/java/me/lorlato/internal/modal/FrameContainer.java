/*
 * Bare FrameLayout subclass with only the single-Context constructor.
 */
package me.lorlato.internal.modal;

import android.content.Context;
import android.widget.FrameLayout;

final class FrameContainer extends FrameLayout {
  public FrameContainer(Context context) {
    super(context);
  }
}
