/*
 * Action button that flips a checked state on each click. It shows the state by tinting the image
 * red while checked and back to the label color when not.
 */
package me.lorlato.skeemo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewDebug;

public class ActionToggle extends ActionButton {
  private boolean checked;
  private boolean updating;

	public ActionToggle(Context context) {
		super(context);
    setPressed(false);
	}

	public ActionToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
    setPressed(false);
	}

	public ActionToggle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    setPressed(false);
	}

  @Override
  public boolean performClick() {
    // Toggling before super.performClick means the click listeners already see the new state.
    setChecked(!checked);
    return super.performClick();
  }

  @ViewDebug.ExportedProperty
  public final boolean isChecked() {
    return checked;
  }

  public final void setChecked(boolean checked) {
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
      // Re-entrancy guard while the state change is being applied
      if (updating) return;

      updating = true;
      updating = false;
    }
    // This line runs even when the state is unchanged, so every call reapplies the tint.
    setColorFilter(checked ? Color.RED : textColor);
  }
}
