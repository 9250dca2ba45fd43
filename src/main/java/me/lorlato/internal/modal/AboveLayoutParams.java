package me.lorlato.internal.modal;

import android.widget.RelativeLayout;

final class AboveLayoutParams extends RelativeLayout.LayoutParams {
  AboveLayoutParams(ModalDialog modalDialog, int width, int height) {
    super(WRAP_CONTENT, WRAP_CONTENT);
    // The width and height arguments are unused.
    this.addRule(RelativeLayout.ABOVE);
  }
}
