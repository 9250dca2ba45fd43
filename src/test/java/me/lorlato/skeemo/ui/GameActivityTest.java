package me.lorlato.skeemo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.lorlato.skeemo.Game;
import me.lorlato.skeemo.GameState;
import me.lorlato.skeemo.R;
import me.lorlato.skeemo.widget.ActionButton;
import me.lorlato.skeemo.widget.ActionToggle;
import me.lorlato.skeemo.widget.BlockView;
import me.lorlato.skeemo.widget.BoardView;

/**
 * The game screen's jobs, driven through touches on the laid-out board, its buttons and its
 * lifecycle, from positions saved before the screen starts as the app would resume them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
  private final Context app = RuntimeEnvironment.getApplication();
  private ActivityController<GameActivity> controller;
  private GameActivity activity;
  private BoardView board;
  private List<View> cells;
  private float[][] centres = new float[49][];

  /**
   * A game whose board is given as 49 digits (spaces ignored), up-next blocks 2, 3, 4, which can't
   * clear a line on these boards.
   */
  private static Game game(String rows)
  {
    Game game = new Game();
    GameState s = game.getCurrentState();
    String digits = rows.replace(" ", "");
    for (int i = 0; i < 49; i++)
      s.board[i] = digits.charAt(i) - '0';
    s.nextBlocks = new int[] { 2, 3, 4 };
    return game;
  }

  /** Saves the game if any, then starts the screen, which resumes it, and lays it out. */
  private void start(Game game, Intent intent)
  {
    if (game != null)
      game.save(app);
    controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
    activity = controller.get();
    idle();
    board = (BoardView) activity.findViewById(R.id.board);
    // The cells in the order they are laid out, top row first: child order follows the z-order.
    cells = new ArrayList<View>();
    for (int i = 0; i < board.getChildCount(); i++)
      if (board.getChildAt(i) instanceof BlockView)
        cells.add(board.getChildAt(i));
    cells.sort(Comparator.comparingInt(View::getTop).thenComparingInt(View::getLeft));
    for (int i = 0; i < 49; i++)
    {
      View cell = cells.get(i);
      centres[i] = new float[] { (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f };
    }
  }

  private static void idle()
  {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
  }

  private void touch(int action, float x, float y)
  {
    board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  private void drag(int from, int to)
  {
    touch(MotionEvent.ACTION_DOWN, centres[from][0], centres[from][1]);
    touch(MotionEvent.ACTION_MOVE, centres[to][0], centres[to][1]);
    touch(MotionEvent.ACTION_UP, centres[to][0], centres[to][1]);
    idle();
  }

  private void tap(int cell)
  {
    touch(MotionEvent.ACTION_DOWN, centres[cell][0], centres[cell][1]);
    touch(MotionEvent.ACTION_UP, centres[cell][0], centres[cell][1]);
    idle();
  }

  private String text(int id)
  {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The count an ActionButton draws in its corner. */
  public static String label(View button) throws Exception
  {
    Field text = ActionButton.class.getDeclaredField("text");
    text.setAccessible(true);
    return (String) text.get(button);
  }

  @Test
  public void touchMapsToCellsInsideTheGridOnly()
  {
    start(null, null); // a new game, whose first blocks drop in
    for (int i = 0; i < 49; i++)
      assertEquals(i, board.getCellIndexAt(MotionEvent.obtain(0, 0, 0, centres[i][0], centres[i][1], 0)));
    // Cells are laid out with an inset of 1dp on each side of their slot.
    int inset = (int) board.getResources().getDisplayMetrics().density;
    float left = cells.get(0).getLeft() - inset, top = cells.get(0).getTop() - inset;
    float right = cells.get(6).getRight() + inset, bottom = cells.get(42).getBottom() + inset;
    float[][] points = { { left, top, 0 }, { left - 1, top, -1 }, { left, top - 1, -1 }, { right - 1, top, 6 },
      { right, top, -1 }, { left, bottom - 1, 42 }, { left, bottom, -1 }, { board.getWidth() + 10, top, -1 } };
    for (float[] p : points)
      assertEquals(p[0] + "," + p[1], (int) p[2], board.getCellIndexAt(MotionEvent.obtain(0, 0, 0, p[0], p[1], 0)));

    // Placed lower in its parent, the board keeps the grid where it was in its own coordinates.
    int gridBottom = cells.get(42).getBottom();
    board.layout(0, 100, board.getWidth(), 100 + board.getHeight());
    assertEquals(gridBottom, cells.get(42).getBottom());
    board.enableCells(false);
    assertFalse(board.isCellEnabled(0));
  }

  @Test
  public void playMovesAlongOpenPathsClearsLinesAndRefusesBlockedTargets()
  {
    start(game("2000050 0000004 0000000 1110000 0000000 0000000 0001000"), null);
    activity.signIn();
    drag(45, 24);
    activity.signOut();
    // One line is one step for each of the five line counters, in the game-services stand-in.
    String services = MainActivityTest.log("GameServices");
    for (String lines : new String[] { "500", "1k", "2k", "5k", "10k" })
      assertTrue(services, services.contains("increment achievement_" + lines + "_lines by 1: "));
    int[] states = board.getCellStates();
    assertArrayEquals(new int[] { 2, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 4 }, Arrays.copyOf(states, 14));
    for (int i = 14; i < 49; i++)
      assertEquals("cell " + i, 0, states[i]);
    assertEquals("52", text(R.id.score));
    assertEquals("1x", text(R.id.combo));

    // Cell 6 is walled in by 5 and 13: tapping the block at 0, then 6, moves nothing; then 1 does.
    tap(0);
    tap(6);
    assertEquals(2, board.getCellState(0));
    assertEquals(0, board.getCellState(6));
    assertEquals(1, activity.game.getTurns());
    tap(0);
    tap(1);
    assertEquals(2, board.getCellState(1));
    assertEquals(2, activity.game.getTurns());
  }

  @Test
  public void undoStepsBackOnceAndIsDisabledWithNoneLeft() throws Exception
  {
    Game game = game("5000000 0000000 0000000 1110000 0000000 0000000 0001000");
    game.getCurrentState().numUndos = 1;
    start(game, null);
    int[] before = board.getCellStates();
    View undo = activity.findViewById(R.id.undo);
    assertFalse("nothing to undo yet", undo.isEnabled());
    drag(45, 24);
    assertTrue(undo.isEnabled());
    assertEquals("1", label(undo));

    undo.performClick();
    idle();
    assertArrayEquals(before, board.getCellStates());
    assertEquals("0", text(R.id.score));
    assertEquals("0", label(undo));
    assertFalse(undo.isEnabled());

    drag(45, 24);
    assertEquals("no undos left", "0", label(undo));
    assertFalse(undo.isEnabled());
  }

  @Test
  public void moveAnywhereJumpsAWallOnceAndTheTipShowsOnce() throws Exception
  {
    // 6 is walled in by 5 and 13 and completes 3-4-5; 42 is walled in by 35 and 43.
    Game game = game("0001110 0000004 0000000 0000000 0000000 4000000 0500001");
    game.getCurrentState().numMoveAnywhere = 1;
    start(game, null);
    ActionToggle toggle = (ActionToggle) activity.findViewById(R.id.move_anywhere);
    toggle.performClick();
    assertTrue(toggle.isChecked());
    drag(48, 6);
    assertEquals(0, board.getCellState(6));
    assertEquals(0, board.getCellState(48));
    assertEquals("52", text(R.id.score));
    assertFalse(toggle.isChecked());
    assertEquals("0", label(toggle));
    assertFalse("none left", toggle.isEnabled());
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("move_anywhere"));

    // Without it, the wall holds and the tip shows, the first time only.
    drag(13, 42);
    assertEquals(0, board.getCellState(42));
    DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("move_anywhere");
    assertTrue(tip instanceof MoveAnywhereTipDialogFragment);
    tip.dismiss();
    idle();
    drag(13, 42);
    assertEquals(4, board.getCellState(13));
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("move_anywhere"));
  }

  @Test
  public void leavingSavesTheGameAndTheMenuResumesIt()
  {
    start(game("5000000 0000000 0000000 1110000 0000000 0000000 0001000"), null);
    assertNull("the screen takes the save", Game.load(app));
    drag(45, 24);
    int[] played = board.getCellStates();
    controller.pause().stop();

    MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    View resume = menu.findViewById(R.id.btn_resume);
    assertEquals(View.VISIBLE, resume.getVisibility());
    resume.performClick();
    Intent next = shadowOf(menu).getNextStartedActivity();
    assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    start(null, next);
    assertArrayEquals(played, board.getCellStates());
    assertEquals("52", text(R.id.score));
    assertEquals("1x", text(R.id.combo));
  }

  @Test
  public void aFullBoardEndsTheGameWithHighScoreSummaryAndShare()
  {
    Game game = game("0000000 0000000 0000000 1110000 0000000 0000000 0001000");
    game.getCurrentState().comboMult = 3;
    game.move(45, 24, true); // turn 1, combo 4
    // A board with no two like blocks side by side, but for the empty cell 24.
    GameState s = game.getCurrentState();
    for (int i = 0; i < 49; i++)
      s.board[i] = 1 + (Game.getX(i) + 2 * Game.getY(i)) % 5;
    s.board[24] = 0;
    s.nextBlocks = new int[] { s.board[25] };
    s.comboMult = 0;
    s.score = 900;
    start(game, null);
    drag(25, 24); // 25 is refilled, no line forms
    assertTrue(activity.game.isGameOver());
    assertEquals(900, activity.getPreferences(Activity.MODE_PRIVATE).getInt("high", 0));

    DialogFragment over = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("game_over");
    Dialog dialog = over.getDialog();
    assertTrue(dialog.isShowing());
    String[] shown = new String[4];
    int[] ids = { R.id.high, R.id.score, R.id.max_combo, R.id.turns };
    for (int i = 0; i < 4; i++)
      shown[i] = ((TextView) dialog.findViewById(ids[i])).getText().toString();
    assertArrayEquals(new String[] { "900", "900", "4x", "2" }, shown);

    dialog.findViewById(R.id.button3).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("I scored 900 points in Skeemo!"));
  }
}
