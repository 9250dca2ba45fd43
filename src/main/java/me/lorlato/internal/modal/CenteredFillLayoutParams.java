package me.lorlato.internal.modal;

import android.widget.RelativeLayout;

final class CenteredFillLayoutParams extends RelativeLayout.LayoutParams {
  CenteredFillLayoutParams(ModalDialog modalDialog, int width, int height) {
    // The width and height arguments are unused.
    super(MATCH_PARENT, MATCH_PARENT);
    this.addRule(RelativeLayout.CENTER_IN_PARENT);
  }
}
