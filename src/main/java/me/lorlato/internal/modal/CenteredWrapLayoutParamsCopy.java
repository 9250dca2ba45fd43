package me.lorlato.internal.modal;

import android.widget.RelativeLayout;

final class CenteredWrapLayoutParamsCopy extends RelativeLayout.LayoutParams {
  CenteredWrapLayoutParamsCopy(ModalDialog modalDialog, int width, int height) {
    // -2 is WRAP_CONTENT and rule 13 is CENTER_IN_PARENT. The width and height arguments are
    // unused.
    super(-2, -2);
    this.addRule(13);
  }
}
