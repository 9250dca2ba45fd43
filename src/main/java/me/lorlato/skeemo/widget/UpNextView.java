/*
 * Draws a fixed 3 by 2 grid of square cells that preview upcoming blocks. Each cell is filled with
 * the application's block colour, and an empty one (type 0) is drawn as an outline instead.
 * setCells replaces the contents and asks for a redraw. onMeasure and onDraw both take the cell
 * size as half the height, so the width follows from the height.
 */
package me.lorlato.skeemo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import me.lorlato.skeemo.SkeemoApplication;

public class UpNextView extends View {
    private Paint paint;
    private Rect bounds;
    private int columns;
    private int rows;
    private int[] cells;
    private int inset;

    public UpNextView(Context context) {
        super(context);

        init();
    }

    public UpNextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public UpNextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        final float density = getResources().getDisplayMetrics().density;

        columns = 3;
        rows = 2;

        cells = new int[columns * rows];

        // One density-independent pixel, truncated, so at density 1.5 it is 1 px.
        inset = (int)(1.0f * density);

        bounds = new Rect();
        paint = new Paint();
        paint.setStrokeWidth(2.0f * density);
    }

    /**
     * blocks may hold at most columns * rows (6) entries, or arraycopy throws. Entries it does
     * not cover stay 0 because of the fill, so they draw as empty outlines.
     */
    public final void setCells(int[] blocks) {
        // Clearing first matters because a shorter array would otherwise leave entries from the
        // previous call in place.
        Arrays.fill(cells, 0);
        System.arraycopy(blocks, 0, cells, 0, blocks.length);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a height of 101 gives cells of 50 and a measured size of 150 by 100; the spec
        // mode is ignored.
        int cellSize = MeasureSpec.getSize(heightMeasureSpec) / 2;

        setMeasuredDimension(columns * cellSize, cellSize * rows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cellSize = getHeight() / 2;

        for (int row = 0; row < rows; ++row) {
            for (int column = 0; column < columns; ++column) {
                int blockType = cells[row * columns + column];

                // A local copy, so the stroke adjustment does not build up across cells.
                int inset = this.inset;

                // empty cells are drawn as outlines, shrunk so the stroke stays inside the cell
                if (blockType == 0) {
                    paint.setStyle(Paint.Style.STROKE);

                    inset += (int)(paint.getStrokeWidth() / 2.0f);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                }

                // Example at density 2 with cells of 50: an empty cell at column 1 has inset 2 + 2
                // = 4 and gets the rect 54,4 to 96,46, while a filled one has inset 2 and gets
                // 52,2 to 98,48.
                int l = column * cellSize + inset;
                int t = row * cellSize + inset;
                int r = l + cellSize - (inset << 1);
                int b = t + cellSize - (inset << 1);

                bounds.set(l, t, r, b);

                // The colour is looked up for type 0 as well, so the outline colour comes from the
                // application.
                paint.setColor(SkeemoApplication.getInstance().getBlockColor(blockType));

                canvas.drawRect(bounds, paint);
            }
        }
    }
}
