package me.lorlato.skeemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: lines, paths, scoring, levels, undo (plain JUnit), and an unreadable
 * save (Robolectric, for its Context).
 */
@RunWith(Enclosed.class)
public class GameTest
{
  /**
   * A new game on an empty board with colour at cells; the up-next blocks (2, 3, 4) can't make a
   * line, so a move without a clear is deterministic but for where they land.
   */
  static Game game(int colour, int... cells)
  {
    Game game = new Game();
    GameState s = game.getCurrentState();
    s.board = new int[Game.GRID_SIZE];
    s.nextBlocks = new int[] { 2, 3, 4 };
    return put(game, colour, cells);
  }

  static Game put(Game game, int colour, int... cells)
  {
    for (int cell : cells)
      game.getCurrentState().board[cell] = colour;
    return game;
  }

  static Frame removeFrame(Game game)
  {
    for (Frame frame : game.getLastFrames())
      if (frame.action == Frame.Action.REMOVE)
        return frame;
    return null;
  }

  public static class Rules
  {
    @Test
    public void linesOfFourOrMoreClearInEveryDirection()
    {
      // Two blocks each side of cell 24 (3, 3) in each direction; the fifth comes from 48.
      for (int d : new int[] { 1, 7, 8, 6 })
      {
        Game game = put(game(1, 24 - 2 * d, 24 - d, 24 + d, 24 + 2 * d, 48), 5, 0);
        game.move(48, 24, true);
        List<Frame> frames = game.getLastFrames();
        assertEquals("a clear places no new blocks, direction " + d, 3, frames.size());
        Frame remove = frames.get(2);
        assertEquals(Frame.Action.REMOVE, remove.action);
        int[] line = { 24 - 2 * d, 24 - d, 24, 24 + d, 24 + 2 * d };
        assertArrayEquals("direction " + d, new int[][] { line }, remove.lines);
        assertEquals(5, remove.blockCount);
        int[] expected = new int[Game.GRID_SIZE];
        expected[0] = 5;
        assertArrayEquals("direction " + d, expected, game.getCurrentState().board);
      }
    }

    @Test
    public void linesDoNotWrapAcrossRowEdges()
    {
      // target, then three blocks that would line up with it only by wrapping around a row edge
      int[][] cases = {
        { 28, 25, 26, 27 }, // (0, 4) after the end of row 3
        { 27, 28, 29, 30 }, // (6, 3) before the start of row 4
        { 13, 21, 29, 37 }, // down-right from (6, 1) to (0, 3)...
        { 27, 21, 15, 9 }, // up-right from (6, 3) to (0, 3)...
      };
      for (int[] c : cases)
      {
        Game game = put(game(1, Arrays.copyOfRange(c, 1, 4)), 1, 48);
        game.move(48, c[0], true);
        assertNull("target " + c[0], removeFrame(game));
        for (int i = 0; i < 4; i++)
          assertEquals("target " + c[0], 1, game.getCurrentState().board[c[i]]);
      }
    }

    @Test
    public void crossingLinesCountTwiceAndScoreWithComboAndLevel()
    {
      Game game = put(game(1, 21, 22, 23, 3, 10, 17, 48), 5, 0);
      GameState before = game.getCurrentState();
      before.comboMult = 2;
      before.linesCleared = 40; // level 2, and 42 stays level 2
      before.score = 100;
      game.move(48, 24, true);
      Frame remove = removeFrame(game);
      assertArrayEquals(new int[][] { { 21, 22, 23, 24 }, { 3, 10, 17, 24 } }, remove.lines);
      assertEquals(2, remove.lineCount);
      assertEquals(7, remove.blockCount);
      // (20 * lines + 8 * blocks) * lines * combo * level = (40 + 56) * 2 * 3 * 2
      assertEquals(1152, remove.points);
      assertEquals(Arrays.asList("+1 Move Anywhere"), remove.messages);
      GameState s = game.getCurrentState();
      assertEquals(1252, s.score);
      assertEquals(3, s.comboMult);
      assertEquals(42, s.linesCleared);
      assertEquals(3, s.numMoveAnywhere);
      for (int cell : new int[] { 21, 22, 23, 24, 3, 10, 17 })
        assertEquals(0, s.board[cell]);

      // A move without a clear resets the combo and scores nothing; the best combo stays.
      game.move(0, 1, true);
      assertNull(removeFrame(game));
      assertEquals(0, game.getCurrentState().comboMult);
      assertEquals(1252, game.getCurrentState().score);
      assertEquals(3, game.getMaxCombos());
      assertEquals(2, game.getTurns());
    }

    @Test
    public void levelUpGrantsAnUndoWithItsMessages()
    {
      Game game = put(game(1, 21, 22, 23, 48), 5, 0);
      game.getCurrentState().linesCleared = 39;
      game.getCurrentState().numUndos = 0;
      game.move(48, 24, true);
      Frame remove = removeFrame(game);
      assertEquals(Arrays.asList("Level Up!", "+1 Undo"), remove.messages);
      assertEquals(52, remove.points); // (20 + 32) * 1 * 1 * level 1, the level before the move
      GameState s = game.getCurrentState();
      assertEquals(2, s.getLevel());
      assertEquals(1, s.numUndos);

      // A full board but 46: 45 moves there without a line, the first next block (1) lands in 45
      // and clears 42-45 as the 40th line, and three 2s stand above each of those cells, so the
      // second (2) clears again wherever it lands. Only the first clear levels up.
      game = game(0);
      s = game.getCurrentState();
      for (int i = 0; i < Game.GRID_SIZE; i++)
        s.board[i] = Game.getX(i) < 4 && Game.getY(i) >= 3 ? 2 : 1 + (Game.getX(i) + 2 * Game.getY(i)) % 5;
      put(game, 1, 42, 43, 44);
      s.board[45] = 3;
      s.board[46] = 0;
      s.nextBlocks = new int[] { 1, 2 };
      s.linesCleared = 39;
      s.numUndos = 0;
      game.move(45, 46, true);
      int removes = 0, levelUps = 0;
      for (Frame frame : game.getLastFrames())
        if (frame.action == Frame.Action.REMOVE)
        {
          removes++;
          levelUps += frame.messages.contains("Level Up!") ? 1 : 0;
        }
      assertEquals(2, removes);
      assertEquals(1, levelUps);
      assertEquals(1, game.getCurrentState().numUndos);
    }

    @Test
    public void undoGoesBackOneStepOnlyAndSpendsAnUndo()
    {
      Game game = put(put(game(1, 0, 1, 2, 20), 2, 42, 43, 44, 27), 5, 10);
      assertFalse(game.canUndo());
      game.move(20, 3, true);
      GameState first = game.getCurrentState();
      int[] firstBoard = first.board.clone();
      game.move(27, 45, true);
      assertTrue(game.canUndo());
      assertNotEquals(first.score, game.getCurrentState().score);

      game.undo();
      GameState s = game.getCurrentState();
      assertArrayEquals(firstBoard, s.board);
      assertEquals(first.score, s.score);
      assertEquals(1, s.numUndos);
      assertFalse("only one step is kept", game.canUndo());
      assertNull("a state with no previous one has no undo step", new GameState(null).previousState);
    }

    @Test
    public void pathsAndValidMovesGoAroundWalls()
    {
      // A wall down column 3 splits the board; the block to move sits at 0.
      int[] board = new int[Game.GRID_SIZE];
      for (int y = 0; y < 7; y++)
        board[3 + 7 * y] = 5;
      board[0] = 1;
      int[] moves = Game.getValidMoves(board, 0);
      for (int i = 0; i < board.length; i++)
        assertEquals("cell " + i, board[i] != 0 ? 0 : Game.getX(i) < 3 ? 1 : -1, moves[i]);
      assertNull(Game.aStar(board, 0, 6));
      assertNull("occupied goal", Game.aStar(board, 0, 10));
      int[] down = Game.aStar(board, 0, 42);
      for (int i = 0; i < board.length; i++)
        assertEquals("cell " + i, Game.getX(i) == 0 ? 1 : 0, down[i]);

      board[45] = 0; // a gap at the bottom of the wall
      moves = Game.getValidMoves(board, 0);
      for (int i = 0; i < board.length; i++)
        assertEquals("cell " + i, board[i] != 0 ? 0 : 1, moves[i]);
      int[] around = Game.aStar(board, 0, 6);
      assertEquals("shortest path, both ends included", 19, Arrays.stream(around).sum());
      assertEquals(1, around[45]);
      for (int i = 1; i < board.length; i++)
        if (board[i] != 0)
          assertEquals("cell " + i, 0, around[i]);
    }
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Save
  {
    @Test
    public void unreadableSaveLoadsAsNone() throws Exception
    {
      Context context = RuntimeEnvironment.getApplication();
      assertNull("no save", Game.load(context));
      try (FileOutputStream out = context.openFileOutput("GameSave.dat", 0))
      {
        out.write("not a game".getBytes());
      }
      assertNull("unreadable save", Game.load(context));
    }
  }
}
