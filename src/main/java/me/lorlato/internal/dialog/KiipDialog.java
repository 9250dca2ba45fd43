/*
 * Base dialog that removes its title bar, background and dimming when it is built. It stretches
 * its window to fill the screen each time it is shown and ignores the back button.
 */
package me.lorlato.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen dialog without a title and with a transparent, undimmed
 * background. The back button does nothing.
 * 
 */
public abstract class KiipDialog extends Dialog {

  /**
   * Instantiates the dialog.
   * 
   * @param context
   *          instance context
   */
  public KiipDialog(Context context) {
    super(context);

    // Android requires window features to be requested before content is set, so this happens in
    // the constructor.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = this.getWindow();
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
  }

  @Override
  public void show() {
    // Sizing comes after super.show(), once the window is set up. It copies the current attributes
    // so only width and height change to MATCH_PARENT.
    super.show();
    Window window = this.getWindow();
    android.view.WindowManager.LayoutParams windowParams = new android.view.WindowManager.LayoutParams();
    windowParams.copyFrom(window.getAttributes());
    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(windowParams);
  }

  /**
   * Not calling super means the back key never cancels or dismisses the dialog.
   */
  @Override
  public void onBackPressed() {
    if (DebugConfig.DEBUG) {
      Log.d("KiipDialog", "no action on back pressed when reward unit is active");
    }
  }

}
