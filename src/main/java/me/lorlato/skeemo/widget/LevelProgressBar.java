/*
 * Draws its own flat bar as tall as the action bar instead of the stock progress drawable, with an
 * upper-case label below it and a vertical guide at the fill's end. initPaints prepares the paints
 * and the bar rect once per constructor. onDraw recomputes the fill width from progress over max
 * on each draw and chooses whether the label sits inside or past the fill.
 */
package me.lorlato.skeemo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import me.lorlato.skeemo.R;

public class LevelProgressBar extends ProgressBar {
    // Private fields
    private Rect progressRect;
    private Paint textPaint;
    private Paint fillPaint;
    private String label;
    /**
     * 4 dp gap used beside the label, under the bar above the label, and below the label for the
     * guide.
     */
    private int padding;
    private Rect textBounds;

    public LevelProgressBar(Context context) {
        super(context);
        this.initPaints();
    }

    public LevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public LevelProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    private void initPaints() {
        // Pull the resources
        Resources resources = this.getResources();
        float density = resources.getDisplayMetrics().density;
        int fillColor = resources.getColor(R.color.blue_normal);
        int labelColor = resources.getColor(R.color.darkgray);

        // Prepare the drawing resources
        this.progressRect = new Rect();
        // Only the bottom matters here: onDraw reads height() back on every draw, so this fixes
        // the bar's height.
        this.progressRect.set(0, 0, 0, resources.getDimensionPixelSize(R.dimen.action_bar_default_height));   // height matches the action bar
        this.fillPaint = new Paint();
        // Affects only the guide line, since the paint's default fill style ignores stroke width
        // for drawRect.
        this.fillPaint.setStrokeWidth(2 * density);  // 2dp
        this.padding = (int) (4 * density);  // 4dp

        // Prepare the font
        this.textPaint = new Paint();
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setTextSize(12 * density);  // 12dp
        this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textBounds = new Rect();

        // Set the defaults
        this.setFillColor(fillColor);
        this.textPaint.setColor(labelColor);
    }

    public final void setFillColor(int color) {
        this.fillPaint.setColor(color);
        this.invalidate();
    }

    public final void setLabel(String text) {
        // Upper-cased once here rather than on every draw; null text throws NullPointerException.
        this.label = text.toUpperCase();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int labelY = 0;
        // Progress 30 of max 120 on a 400 px view gives ratio 0.25 and a 100 px fill.
        float ratio = (float) this.getProgress() / this.getMax();
        int fillWidth = (int) (this.getWidth() * ratio);

        // Load an appropriate fill
        this.progressRect.set(0, 0, fillWidth, this.progressRect.height());
        canvas.drawRect(this.progressRect, this.fillPaint);

        // Now draw our text
        if (this.label != null) {
            this.textPaint.getTextBounds(this.label, 0, this.label.length(), this.textBounds);

            // Check if the text can fit in the drawable
            int labelX = fillWidth;
            // The baseline sits below the bar: bar height plus text height plus padding, e.g. 56 +
            // 12 + 8 = 76 px.
            labelY = this.progressRect.height() + this.textBounds.height() + this.padding;
            // Fits if label width plus padding on both sides is within the fill. Then it is
            // right-aligned just inside the fill's end; otherwise it is left-aligned just past it.
            // An 80 px label with 8 px padding needs a fill of at least 96 px to sit inside.
            if (this.textBounds.width() + (this.padding << 1) > this.progressRect.width()) {
                // Text can't fit here, place exteriorally
                this.textPaint.setTextAlign(Paint.Align.LEFT);
                labelX += this.padding;
            }
            else {
                // Text is good here, place it interiorally
                this.textPaint.setTextAlign(Paint.Align.RIGHT);
                labelX -= this.padding;
            }

            canvas.drawText(this.label, labelX, labelY, this.textPaint);
        }

        // Draw the guide
        canvas.drawLine(this.progressRect.right, 0, this.progressRect.right, labelY + this.padding, this.fillPaint);
    }
}
