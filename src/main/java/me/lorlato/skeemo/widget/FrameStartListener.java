package me.lorlato.skeemo.widget;

import android.animation.Animator;


import me.lorlato.skeemo.Frame;

/**
 * At the start of a frame, first reports the types of the frame's cells to the listener, then
 * shows the frame's messages.
 */
final class FrameStartListener implements Animator.AnimatorListener {
    private BoardView board;
    private Frame frame;

    FrameStartListener(BoardView view, Frame frame) {
        board = view;
        this.frame = frame;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (board.listener != null) {
            // States follow the order of frame.indices. Every index must be valid in
            // board.cells.
            int[] cellStates = new int[frame.indices.length];

            for (int i = 0; i < cellStates.length; i++) {
                cellStates[i] = board.cells[frame.indices[i]].getType();
            }

            board.listener.onStateChanged(cellStates, true);
        }

        // These start only after the listener has seen the states.
        for (String message : frame.messages) {
            board.showToast(message, 0, 0);
        }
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
