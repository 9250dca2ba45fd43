package me.lorlato.internal.modal;

import android.widget.RelativeLayout;

final class AboveLayoutParams extends RelativeLayout.LayoutParams {
  AboveLayoutParams(ModalDialog modalDialog, int width, int height) {
    super(-2, -2);
    // Rule 2 is RelativeLayout.ABOVE. The width and height arguments are unused.
    this.addRule(2);
  }
}
