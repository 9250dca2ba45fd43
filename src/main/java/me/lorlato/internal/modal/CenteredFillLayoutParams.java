package me.lorlato.internal.modal;

import android.widget.RelativeLayout;

final class CenteredFillLayoutParams extends RelativeLayout.LayoutParams {
  CenteredFillLayoutParams(ModalDialog modalDialog, int width, int height) {
    // -1 is MATCH_PARENT and rule 13 is CENTER_IN_PARENT. The width and height arguments are
    // unused.
    super(-1, -1);
    this.addRule(13);
  }
}
