/*
 * Checks the board against the expected game state when a board animation finishes. The board is
 * disabled for the length of the animation. At the end each expected type is compared with the
 * type of the cell at the same index. The first mismatch throws, with both boards and every
 * recorded frame in the message. Only when all cells match is the expected board saved as a
 * crash-report string and the board re-enabled.
 */
package me.lorlato.skeemo.widget;

import android.animation.Animator;

import com.crashlytics.android.Crashlytics;

import java.util.Iterator;
import java.util.List;

import me.lorlato.skeemo.Frame;
import me.lorlato.skeemo.Utils;

final class BoardSyncListener implements Animator.AnimatorListener {
    private BoardView board;
    private int[] expected;
    private List frames;

    BoardSyncListener(BoardView view, int[] blockTypes, List debugFrames) {
        board = view;
        expected = blockTypes;
        frames = debugFrames;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        board.setEnabled(false);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // do nothing
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // board.cells must have at least expected.length entries.
        for (int i = 0; i < expected.length; i++) {
            if (expected[i] != board.cells[i].getType()) {
                final Iterator iterator = frames.iterator();

                String s = "";

                while (iterator.hasNext()) {
                    Frame frame = (Frame) iterator.next();
                    s = s + "\n" + frame.toString();
                }

                throw new IllegalStateException("Board and game are out of sync current state:\n" + Utils.boardToString(expected) + "\n should be:\n" + Utils.boardToString(board.getCellStates()) + "frames: " + s);
            }
        }

        // Reached only when no mismatch threw, so a failed check leaves the board disabled.
        Crashlytics.setString("BoardView state", Utils.boardToString(expected));

        board.setEnabled(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}
