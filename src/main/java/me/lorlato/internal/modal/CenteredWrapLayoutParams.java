package me.lorlato.internal.modal;

import android.widget.RelativeLayout;

final class CenteredWrapLayoutParams extends RelativeLayout.LayoutParams {
  CenteredWrapLayoutParams(ModalDialog modalDialog, int width, int height) {
    // The width and height arguments are unused.
    super(WRAP_CONTENT, WRAP_CONTENT);
    this.addRule(RelativeLayout.CENTER_IN_PARENT);
  }
}
