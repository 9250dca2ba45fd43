/*
 * Runs the game screen. onCreate restores a saved Game or starts a new one, board touches drive
 * moves, the buttons drive undo and move-anywhere, and onPause saves the game. Each move goes
 * through applyState, which refreshes the HUD via updateHud, reports Play Games achievements for
 * the frames of the last move and animates the board to the new state. The pressedCell and
 * selectedCell fields carry touch state between events, and showValidMoves reads them to enable
 * target cells. The KiipCore status callback adds move-anywhere credits through onStatus.
 */
package me.lorlato.skeemo.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.games.Games;

import java.text.NumberFormat;
import java.util.List;

import me.lorlato.skeemo.Frame;
import me.lorlato.skeemo.Game;
import me.lorlato.skeemo.GameState;
import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;
import me.lorlato.skeemo.widget.ActionButton;
import me.lorlato.skeemo.widget.ActionToggle;
import me.lorlato.skeemo.widget.BoardView;
import me.lorlato.skeemo.widget.LevelProgressBar;
import me.lorlato.skeemo.widget.StateListener;
import me.lorlato.skeemo.widget.UpNextView;

/**
 * Screen of a running game.
 */

public class GameActivity extends BaseGameActivity implements View.OnClickListener, View.OnTouchListener, me.lorlato.sdk.StatusCallback, StateListener {

	private TextView titleView;
	private LevelProgressBar levelProgress;
	private TextView scoreView;
	private TextView comboView;
	private UpNextView upNextView;
	private ActionToggle moveAnywhereToggle;
	ActionButton undoButton;
	private BoardView board;

	/**
	 * Overlay that shows the board from before an undo while it scales up and fades out over the
	 * restored board.
	 */
	BoardView undoBoard;
	private String levelTitle;
	/**
	 * Replaced with a fresh Game when the leaderboard result comes back in onActivityResult.
	 */
	Game game;

	// Pressed and tap-selected cells, -1 when there is none.
	private int pressedCell = -1;
	private int selectedCell = -1;

	/**
	 * Initialization of Kiip and Skeemo's state on create.
	 *
	 * @param savedInstanceState the saved state
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// A null result from load starts a new Game; the stored copy is cleared right away and is
		// written again by save in onPause.
		game = Game.load(this);
		Game.clear(this);
		if (game == null) {
			game = new Game();
		}
		GameState currentState = game.getCurrentState();
		List<Frame> lastFrames = game.getLastFrames();
		View menuBar = findViewById(R.id.action_bar);
		menuBar.bringToFront();
		titleView = (TextView) findViewById(R.id.ab_title);
		moveAnywhereToggle = (ActionToggle) findViewById(R.id.move_anywhere);
		undoButton = (ActionButton) findViewById(R.id.undo);
		levelProgress = (LevelProgressBar) findViewById(R.id.level_progress);
		scoreView = (TextView) findViewById(R.id.score);
		comboView = (TextView) findViewById(R.id.combo);
		upNextView = (UpNextView) findViewById(R.id.up_next);
		board = (BoardView) findViewById(R.id.board);
		undoBoard = (BoardView) findViewById(R.id.undo_board);
		levelTitle = getString(R.string.level);
		findViewById(R.id.ab_home).setOnClickListener(this);
		moveAnywhereToggle.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		// Pairs with updateHud, which sets the progress to the level progress and labels the bar
		// with the lines still missing.
		levelProgress.setMax(Game.NUM_LINES_TO_NEXT_LEVEL);
		board.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
		board.setOnTouchListener(this);
		board.setOnClickListener(this);
		board.setListener(this);
		undoBoard.setBackgroundColor(Color.WHITE);
		// Starts unchecked, so the first move is limited to the cells that Game.getValidMoves
		// allows.
		moveAnywhereToggle.setChecked(false);
		// If the loaded game has last frames they are animated, otherwise the board is set
		// directly.
		applyState(currentState, lastFrames);
		// Registers this activity so onStatus receives credit changes.
		me.lorlato.sdk.KiipCore.getInstance().setStatusListener(this);
	}

	/**
	 * Saves the game state on pause.
	 */
	@Override
	public void onPause() {
		// Saves before the superclass pause, so the state is stored whenever the screen loses
		// focus.
		game.save(this);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 5002 is the request code showLeaderboard uses; returning from it empties the board to
		// GRID_SIZE zero cells and starts a new game.
		if (requestCode == 5002) {
			board.setBoard(new int[Game.GRID_SIZE]);
			game = new Game();
			applyState(game.getCurrentState(),game.getLastFrames());
		}
	}

	/**
	 * Navigates back.
	 */
	@Override
	public boolean onNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Plays the exit transition when going back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_scale_in, R.anim.animation_slide_out);
	}

	/**
	 * ViewFactory may build the view itself; a null result falls back to the default inflation.
	 */
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View v = me.lorlato.skeemo.widget.ViewFactory.onCreateView(name, context, attrs);
		return (v == null) ? super.onCreateView(name, context, attrs) : v;
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/**
	 * Returns true when the leaderboard screen was launched and false when sign-in was started
	 * instead.
	 */
	public final boolean showLeaderboard() {
		boolean result = true;
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_classic)), 5002);
		} else {
			signIn();
			result = false;
		}
		return result;
	}

	private void updateHud(GameState state) {
		setTitle(String.format(levelTitle, state.getLevel()));
		// For example, if the goal were 10 and the progress 3, the plural label would get the
		// quantity 7.
		int linesToNext = Game.NUM_LINES_TO_NEXT_LEVEL - state.getLevelProgress();
		levelProgress.setLabel(getResources().getQuantityString(R.plurals.lines_to_next_level, linesToNext, linesToNext));
		levelProgress.setProgress(state.getLevelProgress());
		moveAnywhereToggle.setText(String.valueOf(state.numMoveAnywhere));
		moveAnywhereToggle.setEnabled(state.numMoveAnywhere > 0);
		undoButton.setText(String.valueOf(state.numUndos));
		// Undo needs both a remaining credit and a history in the game; either missing disables
		// the button.
		undoButton.setEnabled(state.numUndos > 0 && game.canUndo());
		scoreView.setText(NumberFormat.getInstance().format(state.score));
		upNextView.setCells(state.nextBlocks);
		// The multiplier shows with a trailing "x", for example "2x".
		comboView.setText(state.comboMult + "x");
	}


	/**
	 * With frames, unlocks the achievements earned by the move and animates the board toward
	 * state.board, and GameEndAnimationListener receives the state when the animation ends. Null
	 * frames only set the board, with no achievements.
	 */
	private void applyState(GameState state, List<Frame> frames) {
		updateHud(state);
		if (frames != null) {
			// Level achievements fire only when the level differs from the previous state's;
			// levels 2 to 9 each map to one, and any other level unlocks nothing.
			if (state.previousState != null && state.getLevel() != state.previousState.getLevel()) {
				switch(state.getLevel()) {
					case 2:
						unlockAchievement(getString(R.string.achievement_level_2));
						break;
					case 3:
						unlockAchievement(getString(R.string.achievement_level_3));
						break;
					case 4:
						unlockAchievement(getString(R.string.achievement_level_4));
						break;
					case 5:
						unlockAchievement(getString(R.string.achievement_level_5));
						break;
					case 6:
						unlockAchievement(getString(R.string.achievement_level_6));
						break;
					case 7:
						unlockAchievement(getString(R.string.achievement_level_7));
						break;
					case 8:
						unlockAchievement(getString(R.string.achievement_level_8));
						break;
					case 9:
						unlockAchievement(getString(R.string.achievement_level_9));
						break;
				}
			}
			// Checked on every applied move, not only when the multiplier changes; only exact
			// values unlock, so 3x unlocks nothing.
			switch(state.comboMult) {
				case 2:
					unlockAchievement(getString(R.string.achievement_2x_combo));
					break;
				case 4:
					unlockAchievement(getString(R.string.achievement_4x_combo));
					break;
				case 6:
					unlockAchievement(getString(R.string.achievement_6x_combo));
					break;
				case 8:
					unlockAchievement(getString(R.string.achievement_8x_combo));
					break;
				case 10:
					unlockAchievement(getString(R.string.achievement_10x_combo));
					break;
			}
			for (Frame frame : frames) {
				// Only REMOVE frames with non-null lines count; each adds frame.lineCount to all five counters,
				// then unlocks by its exact value 2, 3 or 4.
				if (frame.action == Frame.Action.REMOVE && frame.lines != null) {
					incrementAchievement(getString(R.string.achievement_500_lines), frame.lineCount);
					incrementAchievement(getString(R.string.achievement_1k_lines), frame.lineCount);
					incrementAchievement(getString(R.string.achievement_2k_lines), frame.lineCount);
					incrementAchievement(getString(R.string.achievement_5k_lines), frame.lineCount);
					incrementAchievement(getString(R.string.achievement_10k_lines), frame.lineCount);
					switch(frame.lineCount) {
						case 2:
							unlockAchievement(getString(R.string.achievement_lines_2));
							break;
						case 3:
							unlockAchievement(getString(R.string.achievement_lines_3));
							break;
						case 4:
							unlockAchievement(getString(R.string.achievement_lines_4));
							break;
					}
					// Each removed row of 5, 6 or 7 blocks unlocks the matching achievement,
					// whatever the other rows hold.
					for (int[] row : frame.lines) {
						switch (row.length) {
							case 5:
								unlockAchievement(getString(R.string.achievement_blocks_5));
								break;
							case 6:
								unlockAchievement(getString(R.string.achievement_blocks_6));
								break;
							case 7:
								unlockAchievement(getString(R.string.achievement_blocks_7));
								break;
						}
					}
					// Exactly two removed rows of equal length 4 to 7 unlock the square
					// achievement; for example two rows of 5 give the 5x5 one, and three rows give
					// none.
					if (frame.lines.length == 2 && frame.lines[0].length == frame.lines[1].length) {
						switch(frame.lines[0].length) {
							case 4:
								unlockAchievement(getString(R.string.achievement_4x4));
								break;
							case 5:
								unlockAchievement(getString(R.string.achievement_5x5));
								break;
							case 6:
								unlockAchievement(getString(R.string.achievement_6x6));
								break;
							case 7:
								unlockAchievement(getString(R.string.achievement_7x7));
								break;
						}
					}
				}
			}
			// The animation is built from the frames; the board ends at state.board.
			Animator anim = board.buildAnimation(state.board, frames);
			anim.addListener(new GameEndAnimationListener(this, state));
			anim.start();
		} else {
			board.setBoard(state.board);
		}
	}

	/**
	 * A tap selection overrides a pressed cell when both are set, and nothing happens when neither
	 * is. With move-anywhere checked every cell is enabled; otherwise only the cells
	 * Game.getValidMoves returns for the current cell states.
	 */
	final void showValidMoves() {
		int index = -1;
		if (pressedCell >= 0) {
			index = pressedCell;
		}
		if (selectedCell >= 0) {
			index = selectedCell;
		}
		if (index >= 0) {
			if (moveAnywhereToggle.isChecked()) {
				board.enableCells(true);
			} else {
				int[] state = board.getCellStates();
				int[] enabledCells = Game.getValidMoves(state, index);
				board.updateEnabledCells(enabledCells);
			}
		}
	}

	@Override
	protected final void onSwarmStart() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The listener is set only on the board in onCreate, so the cast holds; the local shadows
		// the field.
		BoardView board = (BoardView) v;
		int action = e.getAction();
		int index = board.getCellIndexAt(e);
		// Resolves the source block: the tap-selected cell if any, otherwise the pressed cell,
		// otherwise -1.
		int selected = pressedCell >= 0 ? pressedCell : -1;
		if (selectedCell >= 0) {
			selected = selectedCell;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (index >= 0) {
					// Pressing an occupied cell clears any other selection, presses this one and
					// shows where it can go.
					if (board.getCellState(index) != 0) {
						// Clear currently selected block.
						if (selectedCell >= 0 && selectedCell != index) {
							board.setCellSelected(selectedCell, false);
							selectedCell = -1;
						}
						pressedCell = index;
						board.setCellPressed(index, true);
						// Show which cells the block can move to.
						showValidMoves();
					} else if (selected >= 0 && index >= 0) {
						if (board.getCellState(index) == 0) {
							// Show movement plan.
							if (moveAnywhereToggle.isChecked()) {
								// Move-anywhere plans the path on an all-empty grid, so blocks on
								// the board do not stop it.
								board.showHighlight(board.getCellState(selected), selected, index, Game.aStar(new int[Game.GRID_SIZE], selected, index));
							} else {
								board.showHighlight(board.getCellState(selected), selected, index, Game.aStar(board.getCellStates(), selected, index));
							}
							// Turns the tap selection into a press, so ACTION_UP treats it as the
							// move source and does not toggle it again.
							pressedCell = selectedCell;
							board.setCellSelected(selectedCell, false);
							board.setCellPressed(pressedCell, true);
							selectedCell = -1;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The path preview follows the finger only over empty cells; anywhere else it is
				// cleared.
				if (selected >= 0 && index >= 0 && board.getCellState(index) == 0) {
					if (moveAnywhereToggle.isChecked()) {
						board.showHighlight(board.getCellState(selected), selected, index, Game.aStar(new int[Game.GRID_SIZE], selected, index));
					} else {
						board.showHighlight(board.getCellState(selected), selected, index, Game.aStar(board.getCellStates(), selected, index));
					}
				} else {
					board.clearHighlight();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (selected >= 0) {
					if (pressedCell >= 0) {
						board.setCellPressed(pressedCell, false);
					}
					if (index >= 0) {
						// Releasing on the pressed cell toggles the tap selection, so a second tap
						// on it deselects.
						if (index == pressedCell) {
							boolean isSelected = !board.isCellSelected(index);
							selectedCell = isSelected ? index : -1;
							board.setCellSelected(index, isSelected);
						} else if (board.getCellState(selected) != 0 && board.getCellState(index) == 0) {
							// A disabled empty target means the move needs move-anywhere, so the
							// tip is shown once instead of moving.
							if (!board.isCellEnabled(index)) {
								new MoveAnywhereTipDialogFragment().showOnce(this, "move_anywhere");
							} else if (board.isEnabled()) {
								// The last argument is true when move-anywhere is off, so the game
								// enforces path rules only then.
								game.move(selected, index, !moveAnywhereToggle.isChecked());
								GameState state = game.getCurrentState();
								List<Frame> frames = game.getLastFrames();
								// The credit is consumed and the toggle reset after the move but
								// before applyState, so the HUD shows the reduced count.
								if (moveAnywhereToggle.isChecked()) {
									moveAnywhereToggle.setChecked(false);
									state.numMoveAnywhere--;
								}
								applyState(state, frames);
							}
						}
					}
				}
				board.clearHighlight();
				// Cells are re-enabled only if no tap selection remains, so a selected block keeps
				// its valid-move mask.
				if (selectedCell < 0) {
					board.enableCells(true);
				}
				pressedCell = -1;
				break;
			default:
				break;
		}
		// Consumes every event so the board gets the whole gesture.
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ab_home == id) {
			onNavigateUp();
		} else if (R.id.move_anywhere == id) {
			// With credits left, the enabled cells are recomputed for the new toggle state; with
			// none, the toggle is forced off.
			if (game.getCurrentState().numMoveAnywhere > 0) {
				showValidMoves();
			} else {
				moveAnywhereToggle.setChecked(false);
				Toast.makeText(this, "No more Move Anywheres", Toast.LENGTH_SHORT).show();
			}
		} else if (R.id.undo == id) {
			GameState state = game.getCurrentState();
			if (!game.canUndo()) {
				Toast.makeText(this, "No back stack", Toast.LENGTH_SHORT).show();
			} else if (state.numUndos > 0) {
				game.undo();
				GameState undoneState = game.getCurrentState();
				// The overlay shows the board from before the undo while the main board already
				// shows the undone state.
				undoBoard.setBoard(state.board);
				undoBoard.setVisibility(View.VISIBLE);
				board.setBoard(undoneState.board);
				// Create the undo animator.
				AnimatorSet undoAnimation = new AnimatorSet();
				undoAnimation.addListener(new HideOnAnimationEndListener(this));
				// For 600 ms the restored board grows from 0.8 to full size while the overlay
				// grows to 1.25 and fades out; HideOnAnimationEndListener receives this activity
				// when it ends.
				undoAnimation.playTogether(
					ObjectAnimator.ofFloat(board, "scaleX", 0.8f, 1f),
					ObjectAnimator.ofFloat(board, "scaleY", 0.8f, 1f),
					ObjectAnimator.ofFloat(undoBoard, "scaleX", 1f, 1.25f),
					ObjectAnimator.ofFloat(undoBoard, "scaleY", 1f, 1.25f),
					ObjectAnimator.ofFloat(undoBoard, "alpha", 1f, 0f));
				undoAnimation.setDuration(600);
				undoAnimation.start();
				// The undo is not animated through applyState, so the HUD is refreshed here with
				// the undone state.
				updateHud(undoneState);
			} else {
				Toast.makeText(this, "No more Undos", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void onStateChanged(int[] cellStates, boolean translateColors) {
		// The progress bar fill takes the block color of the first cell, so cellStates must not be
		// empty.
		levelProgress.setFillColor(SkeemoApplication.getInstance().getBlockColor(cellStates[0]));
	}

	@Override
	public final void onStatus(int delta) {
		GameState gameState = game.getCurrentState();
		// The delta is added to the move-anywhere credits; a negative delta lowers them.
		gameState.numMoveAnywhere += delta;
		updateHud(gameState);
	}
}
