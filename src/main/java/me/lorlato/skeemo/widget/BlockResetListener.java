/*
 * Bookkeeping for a block's reset animation. At the start the block is raised above its siblings
 * and the board is redrawn. At the end any scale or fade the animation applied is undone, and the
 * stored type is applied.
 */
package me.lorlato.skeemo.widget;

import android.animation.Animator;

final class BlockResetListener implements Animator.AnimatorListener {
    private BoardView board;
    private BlockView block;

    private int blockType;

    BlockResetListener(BoardView boardView, BlockView blockView, int type) {
        board = boardView;
        block = blockView;
        blockType = type;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        block.bringToFront();
        board.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // do nothing
    }

    /**
     * Runs after the animation's last frame, so these values replace whatever it left behind.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        block.setScaleX(1.0f);
        block.setScaleY(1.0f);
        block.setAlpha(1.0f);
        block.setType(blockType);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}
