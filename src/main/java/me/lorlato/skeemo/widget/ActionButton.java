/*
 * Image button that also paints a short text label near its top edge, right-aligned by default.
 * The label and its color come from styled attributes, and the same color tints the image. A size
 * change recomputes the label area inside a 2dp padding, and onDraw places the text in that area.
 */
package me.lorlato.skeemo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;

import me.lorlato.skeemo.Styleables;

public class ActionButton extends ImageButton {
	protected int textColor;
	private Rect textBounds;
	private Paint textPaint;
	private String text;
  private int gravity;
  private int paddingLeft, paddingTop, paddingRight, paddingBottom;

	public ActionButton(Context context) {
		super(context);
    initAttributes(context, null, 0);
	}

	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
    initAttributes(context, attrs, 0);
	}

	public ActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
    initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    this.text = "";
    
    float density = context.getResources().getDisplayMetrics().density;
    // Index 0 is the label and index 1 the color, which defaults to transparent when unset.
    TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ACTION_BUTTON, defStyle, 0);
    String label = a.getString(0);
    int color = a.getColor(1, Color.TRANSPARENT);
    a.recycle();
    textBounds = new Rect();
    textPaint = new Paint();
    textColor = color;
    setText(label);
    setColorFilter(textColor);
    textPaint.setColor(color);
    // Each side gets two density-independent pixels: at density 2.0 that is 4 px per side, and the
    // 10dp text size becomes 20 px.
    paddingLeft = (int)(2 * density);
    paddingTop = (int)(2 * density);
    paddingRight = (int)(2 * density);
    paddingBottom = (int)(2 * density);
    textPaint.setTextSize(10* density);
    gravity = Gravity.RIGHT;
	}

  @Override
  public void setEnabled(boolean enabled) {
    if (enabled != isEnabled()) {
      super.setEnabled(enabled);
      // A disabled button fades to half opacity; the check skips the work when the state is
      // unchanged.
      setAlpha(enabled ? 1f : .5f);
    }
  }

  public final void setText(String label) {
    text = label == null ? "" : label;
    invalidate();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // With width 100 and 4 px on every side, this gives left 4 and right 100 - 4 - 4 = 92.
    textBounds.set(paddingLeft, paddingTop, getWidth() - paddingLeft - paddingRight, getHeight() - paddingTop - paddingBottom);
  }

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
    // Right gravity ends the text at the bounds' right edge, so a 30 px wide label with right 92
    // starts at x 62.
    float x = (gravity & Gravity.RIGHT) == Gravity.RIGHT ? (textBounds.right - textPaint.measureText(text)) : textBounds.left;
    // The y value is the text baseline, placed one text size below the top so the glyphs sit
    // inside the bounds.
    float y = textBounds.top + textPaint.getTextSize();
		canvas.drawText(text, x, y, textPaint);
	}
}
