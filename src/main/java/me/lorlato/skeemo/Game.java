/*
 * Runs the rules of a 7×7 block-matching puzzle whose board is a flat int array of 49 cells, row
 * by row, where 0 is empty and 1 to 5 are block colors. move() copies the current GameState,
 * shifts one block, clears straight lines of four or more through collapseLines, drops random
 * blocks when nothing cleared, and scores every removal. Each step is recorded as a Frame, and the
 * list is exposed through getLastFrames. The prior GameState is kept for a single undo, and save
 * and load persist the game through Java serialization to a private file.
 */
package me.lorlato.skeemo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Game
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public static final int GRID_COLS = 7;
  public static final int GRID_ROWS = 7;
  /**
   * Equals GRID_COLS × GRID_ROWS and sizes boards and path masks.
   */
  public static final int GRID_SIZE = 49;
  public static final int MIN_LINE_LENGTH = 4;
  public static final int NUM_LINES_TO_NEXT_LEVEL = 40;
  private GameState mCurrentState;
  /**
   * Frames from the constructor or the last move; not serialized, so this is null after load.
   */
  private List<Frame> mLastFrames;
  /**
   * Highest comboMult reached by any move so far.
   */
  private int mMaxCombos;
  private int mTurns;

  /**
   * Column of a flat index; index 17 gives x = 17 % 7 = 3.
   */
  public static int getX(int i)
  {
    return i % GRID_COLS;
  }

  /**
   * Row of a flat index; index 17 gives y = 17 / 7 = 2.
   */
  public static int getY(int i)
  {
    return i / GRID_COLS;
  }

  public static String position(int i)
  {
    return "(" + getX(i) + ", " + getY(i) + ")";
  }

  /**
   * The count grows with level and is capped at six: level 1 gives 3 blocks, level 4 and above
   * give 6. Each value falls between 1 and 5, because 5 × random() is below 5.
   */
  public static int[] generateNextBlocks(int level)
  {
    int numBlocks = Math.min(2 + level, 6);
    int[] blocks = new int[numBlocks];
    for (int i = 0; i < numBlocks; i++)
      blocks[i] = (1 + (int)(5.0D * Math.random()));
    return blocks;
  }

  /**
   * The result holds 1 on each empty cell reachable from index through orthogonally adjacent empty
   * cells, -1 on empty cells that cannot be reached, and 0 on occupied cells, including index
   * itself when it holds a block.
   */
  public static int[] getValidMoves(int[] board, int index)
  {
    int[] moves = new int[board.length];
    for (int i = 0; i < board.length; i++)
      if (board[i] > 0)
        moves[i] = 0;
      else
        moves[i] = -1;
    floodFill(moves, index);
    return moves;
  }

  /**
   * Depth-first recursion over left, right, up and down. A cell is set to 1 before recursing into
   * it, so it is never entered twice and depth stays within the 49 cells. Column bounds are
   * checked on x, so stepping left from column 0 cannot wrap into the previous row.
   */
  private static int[] floodFill(int[] grid, int index)
  {
    int x = getX(index);
    int y = getY(index);
    int neighbor;
    if ((x - 1 >= 0) && (grid[(neighbor = index - 1)] == -1))
    {
      grid[neighbor] = 1;
      floodFill(grid, neighbor);
    }
    if ((x + 1 < GRID_COLS) && (grid[(neighbor = index + 1)] == -1))
    {
      grid[neighbor] = 1;
      floodFill(grid, neighbor);
    }
    if ((y - 1 >= 0) && (grid[(neighbor = index - GRID_COLS)] == -1))
    {
      grid[neighbor] = 1;
      floodFill(grid, neighbor);
    }
    if ((y + 1 < GRID_ROWS) && (grid[(neighbor = index + GRID_COLS)] == -1))
    {
      grid[neighbor] = 1;
      floodFill(grid, neighbor);
    }
    return grid;
  }

  // Returns a mask marking the cells of the path, or null if the goal cannot be reached.
  public static int[] aStar(int[] grid, int start, int goal)
  {
    // Only cells equal to 0 are passable. The start cell is not checked, so a path may begin on an
    // occupied cell.
    if (grid[goal] != 0)
      return null;
    int len = grid.length;
    int[] closedset = new int[len];
    Arrays.fill(closedset, 0);
    int[] openset = new int[len];
    Arrays.fill(openset, 0);
    // openset and closedset are per-cell 0/1 flags. The start's f_score stays 0, so it is the
    // first cell chosen.
    openset[start] = 1;
    int[] came_from = new int[len];
    Arrays.fill(came_from, -1);
    int[] g_score = new int[len];
    g_score[start] = 0;
    int[] f_score = new int[len];

    while (true)
    {
      // A linear scan finds the open cell with the lowest f_score. Ties go to the lowest index,
      // because only a strictly smaller score replaces current.
      int current = -1;
      int current_score = -1;
      for (int i = 0; i < len; i++)
      {
        if (openset[i] != 1)
          continue;
        if ((current == -1) || (f_score[i] < current_score))
        {
          current = i;
          current_score = f_score[i];
        }
      }
      // An empty open set means every reachable cell was expanded without meeting goal.
      if (current == -1)
        return null;
      if (current == goal)
        return tracePath(came_from, current, new int[GRID_SIZE]);

      openset[current] = 0;
      closedset[current] = 1;

      int[] neighbor = new int[4];
      int neighborCount = 0;

      int y = current / GRID_COLS;
      int x = current % GRID_COLS;
      if (x + 1 < GRID_COLS)
        neighbor[(neighborCount++)] = (x + 1 + y * GRID_COLS);
      if (x - 1 >= 0)
        neighbor[(neighborCount++)] = (x - 1 + y * GRID_COLS);
      if (y + 1 < GRID_ROWS)
        neighbor[(neighborCount++)] = (y + 1) * GRID_COLS + x;
      if (y - 1 >= 0)
        neighbor[(neighborCount++)] = x + (y - 1) * GRID_COLS;
      neighbor = Arrays.copyOf(neighbor, neighborCount);

      for (int neighborIdx : neighbor)
      {
        if ((closedset[neighborIdx] != 1) && (grid[neighborIdx] == 0))
        {
          // Each step costs 1, so g_score counts steps from start.
          int tentative_g_score = g_score[current] + 1;
          if ((closedset[neighborIdx] == 0) && ((openset[neighborIdx] != 1) || (tentative_g_score <= g_score[neighborIdx])))
          {
            came_from[neighborIdx] = current;
            g_score[neighborIdx] = tentative_g_score;

            int nx = neighborIdx % GRID_COLS;
            int ny = neighborIdx / GRID_COLS;
            int goalX = goal % GRID_COLS;
            int goalY = goal / GRID_COLS;
            // f adds the Manhattan distance to goal, which never overestimates with unit four-way
            // steps. For example, neighbor (2,3) and goal (5,1) add 3 + 2 = 5.
            f_score[neighborIdx] = (tentative_g_score + (Math.abs(nx - goalX) + Math.abs(ny - goalY)));

            openset[neighborIdx] = 1;
          }
        }
      }
    }
  }

  /**
   * Walks came_from back from current to the start, whose entry is still -1, and sets each visited
   * cell to 1.
   */
  private static int[] tracePath(int[] came_from, int current, int[] answer)
  {
    do
    {
      answer[current] = 1;
      if (came_from[current] == -1)
        break;
      current = came_from[current];
    }
    while (true);
    return answer;
  }

  /**
   * Writes this game through writeObject below to GameSave.dat in app-private storage; mode 0
   * replaces any earlier save. Errors are only printed, so callers get no failure signal.
   */
  public void save(Context context)
  {
    ObjectOutputStream os = null;
    FileOutputStream fs = null;
    try
    {
      fs = context.openFileOutput("GameSave.dat", 0);
      os = new ObjectOutputStream(fs);
      os.writeObject(this);
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (fs != null)
        try
        {
          fs.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      if (os != null)
        try
        {
          os.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
    }
  }

  /**
   * After deletion, load returns null.
   */
  public static void clear(Context context)
  {
    File file = new File(context.getFilesDir(), "GameSave.dat");
    if (file.exists())
      file.delete();
  }

  /**
   * Returns null when no save exists or it cannot be read or deserialized, so callers must handle
   * null. A loaded game has null last frames.
   */
  public static Game load(Context context)
  {
    ObjectInputStream s = null;
    FileInputStream fs = null;
    try
    {
      fs = context.openFileInput("GameSave.dat");
      s = new ObjectInputStream(fs);
      return (Game)s.readObject();
    }
    catch (FileNotFoundException e)
    {
      return null;
    }
    catch (IOException e)
    {
      return null;
    }
    catch (ClassNotFoundException e)
    {
      return null;
    }
    finally
    {
      if (fs != null)
        try
        {
          fs.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      if (s != null)
        try
        {
          s.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
    }
  }

  /**
   * Starts from an empty board and drops a level-sized batch until at least one cell is filled.
   * The loop repeats only if every placed block was cleared in a line. The placement frames become
   * mLastFrames.
   */
  public Game()
  {
    GameState state = new GameState();
    List movesList = new LinkedList<Frame>();
    while (countEmpty(state.board) == GRID_SIZE)
    {
      movesList.addAll(placeBlocks(state.board, generateNextBlocks(state.getLevel())));
    }
    mCurrentState = state;
    mLastFrames = movesList;
    mMaxCombos = 0;
    mTurns = 0;
  }

  public GameState getCurrentState()
  {
    return mCurrentState;
  }

  public List<Frame> getLastFrames()
  {
    return mLastFrames;
  }

  public int getMaxCombos()
  {
    return mMaxCombos;
  }

  public int getTurns()
  {
    return mTurns;
  }

  /**
   * The game ends only when no cell is 0, that is, when the board is full.
   */
  public boolean isGameOver()
  {
    GameState currentState = getCurrentState();
    int[] cells = currentState.board;
    for (int i = 0; i < cells.length; i++)
    {
      if (cells[i] != 0)
        continue;
      return false;
    }
    return true;
  }

  /**
   * True right after a move. GameState's copy constructor cuts the older link, so at most one step
   * can be undone.
   */
  public boolean canUndo()
  {
    return mCurrentState.previousState != null;
  }

  /**
   * With checkMove false the reachability test is skipped and the block may jump to any cell.
   * Whatever toIndex held is overwritten.
   */
  public void move(int index, int toIndex, boolean checkMove)
  {
    List<Frame> moves = new LinkedList<Frame>();
    GameState currentState = getCurrentState();
    if ((checkMove) && (getValidMoves(currentState.board, index)[toIndex] != 1))
      throw new IllegalStateException("Invalid move from " + index + " to " + toIndex + " " + "board:\n" + Utils.boardToString(currentState.board));
    // Working on a copy leaves the current state intact as the undo target.
    GameState newState = new GameState(currentState);
    int[] cells = newState.board;
    cells[toIndex] = cells[index];
    cells[index] = 0;
    moves.add(Frame.emptyCell(index, false));
    moves.add(Frame.fillCell(toIndex, cells[toIndex], false));
    // Only lines through the destination can be new, so only that cell is checked.
    int[][] match = collapseLines(cells, toIndex);
    if (match.length > 0)
    {
      moves.add(Frame.removeLines(match));
      // A clearing move carries the combo forward; otherwise the copy's comboMult stays 0 and the
      // chain resets.
      newState.comboMult = currentState.comboMult;
    }
    // A clear keeps the same queued blocks and drops nothing. Otherwise the queued blocks are
    // placed and the copy's freshly drawn nextBlocks become the next queue.
    if (match.length > 0)
      newState.nextBlocks = currentState.nextBlocks;
    else
      moves.addAll(placeBlocks(cells, currentState.nextBlocks));
    // If the board was emptied, refill it so play can continue.
    while (countEmpty(cells) == GRID_SIZE)
    {
      moves.addAll(placeBlocks(cells, generateNextBlocks(newState.getLevel())));
    }
    // Every REMOVE frame scores, including lines formed by randomly placed blocks.
    for (Frame move : moves)
      if (move.action == Frame.Action.REMOVE)
      {
        if (move.lineCount > 0)
          newState.comboMult += 1;
        if (move.lineCount > 1)
        {
          newState.numMoveAnywhere += 1;
          move.addMessage("+1 Move Anywhere");
        }
        // Example: a first clear of one line with blockCount 4 at level 1 raises comboMult from 0
        // to 1 and gives (20·1 + 8·4)·1·1 = 52. The level multiplier comes from the state before
        // the move.
        int moveScore = (20 * move.lineCount + 8 * move.blockCount) * move.lineCount * newState.comboMult;
        moveScore *= currentState.getLevel();
        if (moveScore > 0)
          move.points = moveScore;
        newState.score += moveScore;
        newState.linesCleared += move.lineCount;
        // Only the frame whose lines cross into the new level grants it.
        if (1 + (newState.linesCleared - move.lineCount) / NUM_LINES_TO_NEXT_LEVEL != newState.getLevel())
        {
          // With 38 lines before and 2 in this frame, 1 + 38/40 = 1 differs from getLevel() = 1 +
          // 40/40 = 2, so the bonus triggers once.
          move.addMessage("Level Up!");
          newState.numUndos += 1;
          move.addMessage("+1 Undo");
        }
      }
    mCurrentState = newState;
    mLastFrames = moves;
    mTurns += 1;
    mMaxCombos = Math.max(mMaxCombos, newState.comboMult);
  }

  /**
   * Requires canUndo(). Restores the prior state, charges one undo to it, and returns the
   * discarded state. Score and counters earned by the move are dropped with it.
   */
  public GameState undo()
  {
    GameState lastState = mCurrentState;
    mCurrentState = mCurrentState.previousState;
    mCurrentState.numUndos -= 1;
    return lastState;
  }

  /**
   * Scans four directions through index: 1 horizontal, 7 vertical, 8 down-right diagonal and 6
   * down-left diagonal. Each line grows both ways while cells match grid[index], and lines of
   * MIN_LINE_LENGTH or more are kept. Cells are zeroed only after all directions are scanned, so a
   * cell on two crossing lines appears in both returned arrays.
   */
  private static int[][] collapseLines(int[] grid, int index)
  {
    int[] directions = { 1, 7, 8, 6 };
    int[][] matches = new int[4][];
    int matchesPos = 0;

    for (int direction : directions)
    {
      int color = grid[index];
      // Sign used to keep a line from wrapping across the edge of a row.
      int wrapWindow = direction == 7 ? 1 : direction % 7 == 1 ? 1 : -1;
      boolean left = false;
      boolean right = false;
      int lineStart = index;
      int lineEnd = index;
      for (int i = 1; (index - i * direction >= 0) || (i * direction + index < grid.length); i++)
      {
        int previous = index - i * direction;
        // Example: for index 7 (x = 0, y = 1) horizontally, previous 6 has x = 6, and 6 ≤ 0 fails,
        // so the line stops instead of wrapping to the row above. For direction 6 the sign flips,
        // because stepping back by 6 moves right.
        if ((!left) && (previous >= 0) && (previous % GRID_COLS * wrapWindow <= index % GRID_COLS * wrapWindow) && (grid[previous] == color))
          lineStart = previous;
        else
          left = true;
        int after = i * direction + index;
        if ((!right) && (after < grid.length) && (after % GRID_COLS * wrapWindow >= index % GRID_COLS * wrapWindow) && (grid[after] == color))
          lineEnd = after;
        else
          right = true;
        if ((left) && (right))
          break;
      }
      // Cells on a line are direction apart; vertically, lineStart 3 and lineEnd 24 give (24 −
      // 3)/7 + 1 = 4 cells.
      int length = (lineEnd - lineStart) / direction + 1;
      int[] match = new int[length];
      for (int i = 0; i < length; i++)
        match[i] = (i * direction + lineStart);
      if (match.length >= MIN_LINE_LENGTH)
        matches[(matchesPos++)] = match;
    }
    for (int regionId = 0; regionId < matchesPos; regionId++)
      for (int cellId = 0; cellId < matches[regionId].length; cellId++)
        grid[matches[regionId][cellId]] = 0;
    return Arrays.copyOfRange(matches, 0, matchesPos);
  }

  /**
   * Checks each block's lines right after placing it, so later blocks see the board after any
   * clear. On a full board the frame gets index -1 and no collapse runs.
   */
  public List<Frame> placeBlocks(int[] grid, int[] blocks)
  {
    List moves = new LinkedList<Frame>();
    for (int i = 0; i < blocks.length; i++)
    {
      int placeIndex = placeRandom(grid, blocks[i]);
      moves.add(Frame.placeBlock(placeIndex, blocks[i]));
      if (placeIndex < 0)
        continue;
      int[][] match = collapseLines(grid, placeIndex);
      if (match.length > 0)
        moves.add(Frame.removeLines(match));
    }
    return moves;
  }

  /**
   * Returns -1 when no cell is empty. Otherwise it draws random indices until one is empty, which
   * ends because one exists, and writes blockType there.
   */
  private static int placeRandom(int[] grid, int blockType)
  {
    int emptyCells = countEmpty(grid);
    if (emptyCells <= 0)
      return -1;
    int index;
    do
      index = (int)(Math.random() * grid.length);
    while (grid[index] != 0);
    grid[index] = blockType;
    return index;
  }

  private static int countEmpty(int[] grid)
  {
    int emptyCells = 0;
    for (int i = 0; i < grid.length; i++)
    {
      if (grid[i] != 0)
        continue;
      emptyCells++;
    }
    return emptyCells;
  }

  /**
   * Saves only the current state, max combo and turn count; readObject must read them in this same
   * order.
   */
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    out.writeObject(mCurrentState);
    out.writeInt(mMaxCombos);
    out.writeInt(mTurns);
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    mCurrentState = ((GameState)in.readObject());
    mMaxCombos = in.readInt();
    mTurns = in.readInt();
  }
}
