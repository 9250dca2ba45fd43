/*
 * One board cell drawn as a centred text view. Its background comes from the application's
 * drawable for its type. While it is neither pressed nor selected, an optional half-size coloured
 * square is painted over the background. An empty cell (type 0) is crossed out with two diagonals
 * while the view is disabled. Pressing or selecting raises the block above its siblings and plays
 * a 100 ms scale to 1.1, and clearing the state scales it back to 1.0. Both paints and the rect
 * are reused on every draw, so drawing allocates nothing.
 */
package me.lorlato.skeemo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;
import me.lorlato.skeemo.Styleables;

public final class BlockView extends TextView {
    private static String[] colorNames = {
        null, "R", "G", "B", "Y", "P"
    };

    private Paint fillPaint;
    private Paint disabledPaint;
    private Rect bounds;

    private int type = 0;

    int row;
    int column;

    public BlockView(Context context) {
        super(context);

        final Resources.Theme theme = context.getTheme();

        final float density = getResources().getDisplayMetrics().density;

        // Index 0 of the returned array is the disabled colour; when it is missing the colour is
        // transparent and the cross-out does not show.
        TypedArray a = theme.obtainStyledAttributes(null, Styleables.BLOCK_VIEW, R.attr.blockViewStyle, 0);

        final int disabledColor = a.getColor(0, Color.TRANSPARENT);
        a.recycle();

        // Starts every block as type 0, the empty cell, with its matching background.
        setType(0);

        setGravity(Gravity.CENTER);

        bounds = new Rect();

        disabledPaint = new Paint();
        disabledPaint.setColor(disabledColor);
        // The stroke is 2 dp, so it is 4 px at density 2.
        disabledPaint.setStrokeWidth(2.0f * density);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public final void setSelected(boolean selected) {
        // The parent cast requires the block to be attached. The parent is redrawn so the enlarged
        // block is not clipped by its neighbours.
        super.setSelected(selected);
        ((View) getParent()).invalidate();
        bringToFront();
        if (selected) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The target value is the only one given, so the scale animates from its current
            // value; a quick toggle continues from mid-animation.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.1f);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(100L);
            animatorSet.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(100L);
            animatorSet.start();
        }
    }

    @Override
    public final void setPressed(boolean pressed) {
        // Uses the same raise-and-scale steps as setSelected, driven by the pressed state.
        super.setPressed(pressed);
        ((View) getParent()).invalidate();
        bringToFront();
        if (pressed) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.1f);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(100L);
            animatorSet.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f);
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(100L);
            animatorSet.start();
        }
    }

    /**
     * colorId 0 removes the inner square. Other ids are turned into a colour through the
     * application's getBlockColor.
     */
    public final void setFillColor(int colorId) {
        if (colorId == 0) {
            fillPaint = null;
        } else {
            if (fillPaint == null) fillPaint = new Paint();
            fillPaint.setColor(SkeemoApplication.getInstance().getBlockColor(colorId));
        }

        invalidate();
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        // The background is swapped before the field is updated, so getType reports the new value
        // only after the drawable is set.
        setBackgroundResource(SkeemoApplication.getInstance().getDrawableId(type));

        this.type = type;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The inner square is hidden while the block is pressed or selected, so only the enlarged
        // background shows.
        if (fillPaint != null && !isPressed() && !isSelected()) {
            // A centred square at half size. Example: an 80x80 block gives the rect 20,20 to
            // 60,60.
            int l = getWidth() / 4;
            int t = getHeight() / 4;
            int r = l + getWidth() / 2;
            int b = t + getHeight() / 2;

            bounds.set(l, t, r, b);

            canvas.drawRect(bounds, fillPaint);
        }

        // cross out empty cells while disabled
        if (type == 0 && !isEnabled()) {
            final int width = getWidth();
            final int height = getHeight();

            // drawLines reads four floats per segment, so this is two segments, one corner to
            // corner each way.
            float[] lines = {
                0, 0, width, height,
                0, height, width, 0
            };

            canvas.drawLines(lines, disabledPaint);
        }
    }
}
