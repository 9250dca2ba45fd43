/*
 * Setup for a block's show animation. At the start the block becomes fully transparent, takes its
 * new type and is raised and redrawn, so it begins invisible. The end changes nothing; the block
 * keeps whatever the animation last set.
 */
package me.lorlato.skeemo.widget;

import android.animation.Animator;

final class BlockShowListener implements Animator.AnimatorListener {
    private BoardView board;
    private BlockView block;
    private int blockType;

    BlockShowListener(BoardView board, BlockView block, int blockType) {
        this.board = board;
        this.block = block;
        this.blockType = blockType;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Alpha goes to zero before the type changes, so the new background is never seen fully
        // opaque before the animation runs.
        block.setAlpha(0.0f);
        block.setType(blockType);
        block.bringToFront();
        board.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // do nothing
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // do nothing
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}
