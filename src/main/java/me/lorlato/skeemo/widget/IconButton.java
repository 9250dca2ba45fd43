/*
 * Button that draws a tinted icon at its left and draws the button's own text after it. The icon
 * and a color state list come from styled attributes. Every drawable state change builds a color
 * filter from the list for the current state and applies it to the icon. Measuring sizes the view
 * to the icon plus padding, and an optional pressed color paints a rectangle over the icon while
 * the button is pressed.
 */
package me.lorlato.skeemo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import me.lorlato.skeemo.Styleables;

public class IconButton extends Button {
  private Drawable icon;
  private ColorFilter iconFilter;
  private ColorStateList tintList;
  private Paint pressedPaint;

  public IconButton(Context context) {
    super(context);
    initAttributes(context, null, 0);
  }

  public IconButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs, 0);
  }

  public IconButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs, defStyle);
  }

  private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ICON_BUTTON, defStyle, 0);
    Drawable iconDrawable = a.getDrawable(0);
    ColorStateList tints = a.getColorStateList(1);
    a.recycle();
    setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    setIcon(iconDrawable);
    setTintList(tints);
  }

  public final Drawable getIcon() {
    return icon;
  }

  public final void setIcon(Drawable drawable) {
    if (icon != null) icon.setCallback(null);
    // The bounds are set to the intrinsic size, which onMeasure and onDraw read back.
    if ((icon = drawable) != null) icon.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    // Reapplies the current tint to the new icon.
    drawableStateChanged();
    invalidate();
  }

  public final void setTintList(ColorStateList tints) {
    tintList = tints;
    drawableStateChanged();
  }

  public final void setPressedColor(int color) {
    if (pressedPaint == null) pressedPaint = new Paint();
    pressedPaint.setColor(color);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (icon == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    int iconWidth = icon.getBounds().width(), iconHeight = icon.getBounds().height();
    // The text width is not counted: a 48 px icon with 8 px padding on each side asks for 64 px,
    // which resolveSize then fits to the spec.
    int w = iconWidth + (getPaddingLeft() + getPaddingRight());
    int h = iconHeight+ (getPaddingTop() + getPaddingBottom());
    setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (icon == null) {
      super.onDraw(canvas);
      return;
    }

    canvas.save();
    canvas.translate(0, getPaddingTop());
    icon.draw(canvas);
    // The overlay covers exactly the icon area and appears only after setPressedColor has been
    // called.
    if (pressedPaint != null && isPressed()) {
      Rect bounds = icon.getBounds();
      canvas.drawRect(0, 0, bounds.width(), bounds.height(), pressedPaint);
    }
    canvas.restore();
    canvas.save();
    // The text is shifted right by the icon's width so the two don't overlap.
    canvas.translate(icon.getIntrinsicWidth(), 0);
    super.onDraw(canvas);
    canvas.restore();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    if (tintList != null) {
      // SRC_ATOP keeps the icon's alpha and replaces its color; a state with no matching entry
      // uses color 0.
      PorterDuffColorFilter newFilter = new PorterDuffColorFilter(tintList.getColorForState(getDrawableState(), 0), PorterDuff.Mode.SRC_ATOP);
      if (iconFilter != newFilter) {
        iconFilter = newFilter;
        if (icon != null) {
          // Calling mutate keeps the filter from reaching other users of the same drawable
          // resource.
          icon.mutate();
          icon.setColorFilter(iconFilter);
        }
        invalidate();
      }
    }
    // A press change needs a redraw so the overlay appears or clears.
    if (pressedPaint != null) invalidate();
  }
}
