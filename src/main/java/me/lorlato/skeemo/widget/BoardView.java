/*
 * Lays out and draws a square grid of BlockView cells, maps touches to cell indices and turns game
 * frames into animations. init creates the cells once; index i is column i % columns and row i /
 * columns in layout, drawing and hit testing alike. onLayout computes boardRect, the square board
 * placed by gravity, which onDraw and getCellIndexAt then read, so hit tests match the screen only
 * after a layout pass. Highlighting tints cells and centres a double-size overlay view on a
 * focused cell.
 */
package me.lorlato.skeemo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import me.lorlato.skeemo.Frame;
import me.lorlato.skeemo.Game;
import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;
import me.lorlato.skeemo.Styleables;

public class BoardView extends ViewGroup
{
    private int columns;
    private int rows;
    private int gravity;
    StateListener listener;
    /**
     * One BlockView per grid cell in index order; the same objects are added as children in that
     * order.
     */
    BlockView[] cells;
    /**
     * Square board area in this view's coordinates, recomputed on each onLayout from size, padding
     * and gravity.
     */
    private Rect boardRect;
    /**
     * Scratch rect that onDraw reuses for every cell, so drawing allocates nothing.
     */
    private Rect cellRect;
    private Paint paint;
    /**
     * Backs isEnabled and setEnabled; the overrides never reach the ViewGroup's own state or the
     * cells.
     */
    private boolean enabled = true;
    private int backgroundColor;
    private int lineColor;
    /**
     * Translucent overlay laid out at twice a cell's size and moved over the focused cell by
     * highlightCells.
     */
    private View highlightView;

    /**
     * x and y are not used; the toast appears at its default position.
     */
    void showToast(String message, int x, int y) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public BoardView(Context context) {
        super(context);
        this.init(context, null, R.attr.boardViewStyle);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, R.attr.boardViewStyle);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.init(context, attrs, defStyle);
    }

    /**
     * Reads the line colour from the themed style (attribute index 0, default 0) and recycles the
     * TypedArray at once, then creates the cells and the highlight overlay.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, Styleables.BOARD_VIEW, defStyle, 0);
        int lineColor = attributes.getColor(0, 0);
        attributes.recycle();

        // A ViewGroup skips onDraw by default; clearing this flag lets onDraw paint the background
        // and cell slots.
        this.setWillNotDraw(false);
        this.setGravity(Gravity.BOTTOM);

        this.boardRect = new Rect();
        this.columns = Game.GRID_COLS;
        this.rows = Game.GRID_ROWS;
        this.cellRect = new Rect();
        this.paint = new Paint();
        this.lineColor = lineColor;

        this.cells = new BlockView[Game.GRID_SIZE];
        for (int i = 0; i < Game.GRID_SIZE; i++) {
            BlockView cell = new BlockView(context);
            // Index i lies in column i % 7 and row i / 7.
            // For example, index 10 is fourth from the left in the second line, matching
            // getCellIndexAt.
            cell.column = i % columns;
            cell.row = i / columns;
            this.addView(cell);
            this.cells[i] = cell;
        }

        // Added after every cell, so it is the last child and draws above them.
        this.highlightView = new View(context);
        this.highlightView.setVisibility(GONE);
        this.highlightView.setAlpha(0.5F);
        this.addView(this.highlightView);
    }

    // Only stores the color; the board background is painted in onDraw
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * onLayout acts only on RIGHT or CENTER_HORIZONTAL and on BOTTOM or CENTER_VERTICAL; any other
     * value puts that axis at the top-left.
     */
    public final void setGravity(int gravity) {
        if (gravity != this.gravity) {
            this.gravity = gravity;
            invalidate();
        }
    }

    public final void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Side of the square board is the smaller padded dimension: a 720 by 1000 view with 16 px
     * padding all round gives min(688, 968) = 688.
     */
    private int getBoardSize() {
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        return Math.min(width, height);
    }

    /**
     * Integer division drops the remainder, which layout and drawing split as a margin around the
     * grid: a 690 px board over 8 columns gives 86 px cells with 2 px left over.
     */
    private int getCellWidth() {
        return this.getBoardSize() / this.columns;
    }

    private int getCellHeight() {
        return this.getBoardSize() / this.rows;
    }

    /**
     * Snapshot of every cell's type in index order.
     */
    public final int[] getCellStates() {
        int size = this.cells.length;
        int[] states = new int[size];

        for (int i = 0; i < size; i++) {
            states[i] = this.cells[i].getType();
        }

        return states;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * Returns the cell under the touch, or -1 outside the grid. It rebuilds the grid bounds as
     * onLayout does, then divides the offset by the cell size. A touch at (200, 300) with the grid
     * starting at (10, 20) and 90 px cells lands in column 2, row 3, giving index 2 + 3 * columns.
     */
    public final int getCellIndexAt(MotionEvent motionEvent) {
        // Hold the data
        int index = -1;

        // Compute the cell sizes
        Rect rect = new Rect();
        int cellWidth = this.getCellWidth();
        int cellHeight = this.getCellHeight();

        // Compute bounds of the board
        int startX = this.boardRect.left + (this.boardRect.width() - this.columns * cellWidth) / 2;
        int startY = this.boardRect.top + (this.boardRect.height() - this.rows * cellHeight) / 2;

        // Save these bounds
        rect.set(startX, startY, startX + this.columns * cellWidth, startY + this.rows * cellHeight);

        // Compute the X and Y
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // Right and bottom edges are exclusive, so column never reaches columns and row never
        // reaches rows, which would point past the array.
        if (x >= rect.left && x < rect.right && y >= rect.top && y < rect.bottom) {
            index = ((int) ((x - startX) / cellWidth)) + ((int) ((y - startY) / cellHeight)) * this.columns;
        }

        return index;
    }

    /**
     * These accessors take an index from getCellIndexAt or the game. An index of -1, or one at or
     * above the cell count, throws ArrayIndexOutOfBoundsException.
     */
    public final int getCellState(int index) {
        return this.cells[index].getType();
    }

    public final void setCellPressed(int index, boolean pressed) {
        this.cells[index].setPressed(pressed);
    }

    public final void setCellSelected(int index, boolean selected) {
        this.cells[index].setSelected(selected);
    }

    public final boolean isCellSelected(int index) {
        return this.cells[index].isSelected();
    }

    public final boolean isCellEnabled(int index) {
        return this.cells[index].isEnabled();
    }

    /**
     * Places the square board by gravity and centres the whole-cell grid inside it. Each cell is
     * then laid out with an inset of 1 dp on every side. The left, top, right and bottom
     * parameters are reused as scratch for each cell's bounds.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cellCount = this.getChildCount();
        float density = this.getResources().getDisplayMetrics().density;
        int cellWidth = this.getCellWidth();
        int cellHeight = this.getCellHeight();
        int boardSize = this.getBoardSize();

        this.boardRect.left = 0;
        // right - left is the view width, so a 720 px wide view and a 688 px board give left = 32
        // for RIGHT and 16 for centre.
        if ((this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            this.boardRect.left = right - left - boardSize;
        }
        else if ((this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            this.boardRect.left = (right - left - boardSize) / 2;
        }
        this.boardRect.right = this.boardRect.left + boardSize;
        this.boardRect.top = 0;
        // BOTTOM, the default from init, puts the board flush with the bottom: a 1000 px tall view
        // and 688 px board give top = 312.
        if ((this.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            this.boardRect.top = bottom - top - boardSize;
        }
        else if ((this.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            this.boardRect.top = (bottom - top - boardSize) / 2;
        }
        this.boardRect.bottom = this.boardRect.top + boardSize;
        // Centres the grid in boardRect to absorb the integer-division remainder: cells totalling
        // 686 px in a 688 px board start 1 px in.
        int startX = this.boardRect.left + (this.boardRect.width() - this.columns * cellWidth) / 2;
        int startY = this.boardRect.top + (this.boardRect.height() - this.rows * cellHeight) / 2;
        // Gap between cells: at density 2 this is 2 px per side, so a 98 px slot holds a 94 px
        // cell.
        int inset = (int) (1 * density);

        // Position child views
        for (int i = 0; i < cellCount; i++) {
            View child = this.getChildAt(i);

            // Ignore non-cells
            if (child instanceof BlockView) {
                BlockView cellView = (BlockView) child;

                // A gone cell is not laid out again and keeps its previous bounds.
                if (cellView.getVisibility() != GONE) {
                    // The column gives the x slot and the row the y slot, matching index = x + y * 7.
                    left = startX + inset + cellView.column * cellWidth;
                    top = startY + inset + cellView.row * cellHeight;
                    right = left + cellWidth - (inset << 1);
                    bottom = top + cellHeight - (inset << 1);
                    cellView.layout(left, top, right, bottom);
                }
            }
        }

        // The highlight is twice the size of a cell
        this.highlightView.layout(0, 0, cellWidth << 1, cellHeight << 1);
    }

    /**
     * Fills boardRect with backgroundColor, then paints a line-coloured rectangle in each cell
     * slot using the same inset geometry as onLayout. Children draw after this, on top of the
     * slots.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Collect our data
        float density = this.getResources().getDisplayMetrics().density;
        int cellWidth = this.getCellWidth();
        int cellHeight = this.getCellHeight();
        int startX = this.boardRect.left + (this.boardRect.width() - this.columns * cellWidth) / 2;
        int startY = this.boardRect.top + (this.boardRect.height() - this.rows * cellHeight) / 2;
        int inset = (int) (1 * density);

        // First, fill the background
        this.paint.setColor(backgroundColor);
        canvas.drawRect(this.boardRect, this.paint);

        // Now draw each cell
        for (int i = 0; i < (this.columns * this.rows); i++) {
            // Compute the bounds
            int column = i % this.columns;
            int row = i / this.columns;
            int imageStartX = startX + column * cellWidth + inset;
            int imageStartY = startY + row * cellHeight + inset;

            // Now line it up to our paint
            this.cellRect.left = imageStartX;
            this.cellRect.top = imageStartY;
            this.cellRect.right = imageStartX + cellWidth - (inset << 1);
            this.cellRect.bottom = imageStartY + cellHeight - (inset << 1);

            // Render the cell
            this.paint.setColor(this.lineColor);
            canvas.drawRect(this.cellRect, this.paint);
        }

        super.onDraw(canvas);
    }

    // Build the animation sequence
    public final Animator buildAnimation(final int[] cellStates, List frames) {
        List<Animator> queue = new LinkedList<Animator>();
        AnimatorSet sequence = new AnimatorSet();
        // BoardSyncListener is attached to the whole sequence with the target cell states and the
        // frame list.
        sequence.addListener(new BoardSyncListener(this, cellStates, frames));

        for (Frame frame : (List<Frame>) frames) {
            switch (frame.action) {
                case ADD:
                    for (int i = 0; i < frame.indices.length; i++) {
                        int index = frame.indices[i];

                        // Check if this block is valid
                        if (index >= 0) {
                            BlockView block = this.cells[index];
                            int color = frame.types[i];

                            if (!frame.animated) {
                                block.setType(color);  // no animation
                            }
                            else {
                                // Fade in
                                AnimatorSet fadeIn = new AnimatorSet();
                                // The new type is handed to BlockShowListener and is not set on
                                // the block here.
                                fadeIn.addListener(new BlockShowListener(this, block, color));
                                fadeIn.playTogether(
                                        ObjectAnimator.ofFloat(block, "scaleX", 2),
                                        ObjectAnimator.ofFloat(block, "scaleY", 2),
                                        ObjectAnimator.ofFloat(block, "alpha", 0.5F)
                                );
                                fadeIn.setDuration(100);
                                // Grow and restore are queued as separate steps, so two blocks in
                                // one frame play grow A, restore A, grow B, restore B.
                                queue.add(fadeIn);

                                // Fade out
                                AnimatorSet fadeOut = new AnimatorSet();
                                fadeOut.playTogether(
                                        ObjectAnimator.ofFloat(block, "scaleX", 1),
                                        ObjectAnimator.ofFloat(block, "scaleY", 1),
                                        ObjectAnimator.ofFloat(block, "alpha", 1F)
                                );
                                fadeOut.setDuration(100);
                                queue.add(fadeOut);
                            }
                        }
                    }
                    break;

                case REMOVE:
                    // Uses an inner animation list here because we want them to play at the same time
                    // instead of one after the other
                    AnimatorSet removal = new AnimatorSet();
                    // The FrameStartListener is on the removal set, so it is only triggered if at
                    // least one animated block was queued.
                    removal.addListener(new FrameStartListener(this, frame));
                    List<Animator> moves = new LinkedList<Animator>();

                    for (int i = 0; i < frame.indices.length; i++) {
                        int index = frame.indices[i];

                        // Check if this block is valid
                        if (index >= 0) {
                            BlockView block = this.cells[index];
                            int color = frame.types[i];

                            if (!frame.animated) {
                                block.setType(color);  // no animation
                            }
                            else {
                                // Fade out
                                AnimatorSet fadeOut = new AnimatorSet();
                                fadeOut.addListener(new BlockResetListener(this, block, color));
                                fadeOut.playTogether(
                                        ObjectAnimator.ofFloat(block, "scaleX", 3),
                                        ObjectAnimator.ofFloat(block, "scaleY", 3),
                                        ObjectAnimator.ofFloat(block, "alpha", 0)
                                );
                                fadeOut.setDuration(400);
                                moves.add(fadeOut);
                            }
                        }
                    }

                    // A removal frame with no animated blocks adds no step.
                    if (moves.size() > 0) {
                        // Add the animation
                        removal.playTogether(moves);
                        queue.add(removal);
                    }
                    break;
            } // switch
        } // for each frame

        // Play the series
        sequence.playSequentially(queue);

        // All done!
        return sequence;
    }

    /**
     * Re-enables every cell first, so cells disabled by updateEnabledCells do not carry over.
     * cellStates needs at least GRID_SIZE entries.
     */
    public final void setBoard(int[] cellStates) {
        this.enableCells(true);

        for (int i = 0; i < Game.GRID_SIZE; i++) {
            this.cells[i].setType(cellStates[i]);
        }
    }

    public final void enableCells(boolean enabled) {
        for (int i = 0; i < this.cells.length; i++) {
            this.cells[i].setEnabled(enabled);
        }
    }

    /**
     * Only empty cells (type 0) follow the mask, where 1 means enabled; occupied cells are always
     * enabled. The loop follows the mask's length, so a shorter mask leaves later cells as they
     * are and a longer one throws.
     */
    public final void updateEnabledCells(int[] enabledCells) {
        for (int i = 0; i < enabledCells.length; i++) {
            boolean enabled = enabledCells[i] == 1;

            if (this.cells[i].getType() == 0) {
                this.cells[i].setEnabled(enabled);
            }
            else {
                this.cells[i].setEnabled(true);
            }
        }
    }

    /**
     * highlight needs an entry per cell: 1 tints the cell with blockType's colour, anything else clears it.
     */
    private void highlightCells(int blockType, int selectedIndex, int focus, int[] highlight) {
        // Highlight the cells that need to be
        for (int i = 0; i < this.cells.length; i++) {
            // The fill is given as a block type, with 0 for none. highlight must hold at least one
            // entry per cell.
            this.cells[i].setFillColor(highlight[i] == 1 ? blockType : 0);
        }

        // With a focus, the overlay is shown and raised above all cells. It is coloured for
        // blockType and centred on the focused cell.
        if (focus != -1) {
            BlockView cellView = this.cells[focus];

            // Wake up the highlight
            this.highlightView.setVisibility(VISIBLE);
            this.highlightView.bringToFront();

            // Set the color
            this.highlightView.setBackgroundColor(SkeemoApplication.getInstance().getBlockColor(blockType));

            // Center the view above on the cell
            this.highlightView.setX(cellView.getX() + cellView.getWidth() / 2 - this.highlightView.getWidth() / 2);
            // Centring uses integer halves: a 90 px cell at (100, 200) with a 180 px overlay puts
            // the overlay at (55, 155), spilling half a cell on each side.
            this.highlightView.setY(cellView.getY() + cellView.getHeight() / 2 - this.highlightView.getHeight() / 2);
        }
    }

    /**
     * An all-zero mask clears every fill and focus -1 skips the overlay, which is then hidden
     * explicitly.
     */
    public final void clearHighlight() {
        this.highlightCells(0, -1, -1, new int[this.cells.length]);
        this.highlightView.setVisibility(GONE); // force it away
    }

    /**
     * A null highlights array only clears.
     */
    public final void showHighlight(int blockType, int selectedIndex, int focus, int[] highlights) {
        // Always clear the old highlight first
        this.clearHighlight();

        // Display the new highlighting, whatever it might be
        if (highlights != null) this.highlightCells(blockType, selectedIndex, focus, highlights);
    }
}
