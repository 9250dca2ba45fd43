/*
 * Runs once a move's animation ends, with undo disabled while it plays. If the game is over, it
 * submits the score, resets the leaderboard id to classic, keeps a high score in the activity's
 * preferences and shows the game-over dialog. Otherwise it re-enables undo when allowed and shows
 * the valid moves.
 */
package me.lorlato.skeemo.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.SharedPreferences;

import me.lorlato.skeemo.GameState;
import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;

final class GameEndAnimationListener implements Animator.AnimatorListener {

    private GameState gameState;
    private GameActivity activity;

    GameEndAnimationListener(final GameActivity activity, final GameState gameState) {
        this.activity = activity;
        this.gameState = gameState;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.undoButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.activity.game.isGameOver()) {
            GameActivity parent = this.activity;
            int score = parent.game.getCurrentState().score;
            // The score goes to whatever leaderboard id is current; the id is then reset, so the
            // next game defaults to classic unless changed again.
            parent.submitScore(SkeemoApplication.getInstance().getLeaderboardId(), score);
            SkeemoApplication.getInstance().setLeaderboardId(parent.getString(R.string.leaderboard_classic));
            SharedPreferences preferences = parent.getPreferences(Activity.MODE_PRIVATE);
            int high = preferences.getInt("high", 0);
            // Example: with a stored high of 120, a score of 150 stores 150 and shows it as the
            // high, while a score of 100 keeps 120.
            if (score > high) {
                high = score;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("high", high);
                editor.commit();
            }
            // If the activity is already finishing, neither the dialog nor the zero-score
            // achievement is handled.
            if (!parent.isFinishing()) {
                GameOverDialogFragment
                    .newInstance(high, score, parent.game.getMaxCombos(), parent.game.getTurns())
                    .show(parent.getSupportFragmentManager(), "game_over");
                if (score == 0) {
                    String scoreZeroId = parent.getString(R.string.achievement_score_0);
                    parent.revealAchievement(scoreZeroId);
                    parent.unlockAchievement(scoreZeroId);
                }
            }
        } else {
            // Undo is allowed only while undos remain and the game permits it; gameState is the
            // state captured when this listener was built.
            this.activity.undoButton.setEnabled(gameState.numUndos > 0 && this.activity.game.canUndo());
            this.activity.showValidMoves();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Intentionally blank
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Intentionally blank
    }
}
