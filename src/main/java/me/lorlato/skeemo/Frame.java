package me.lorlato.skeemo;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * One step of a move, as Game builds it and BoardView animates it. Each cell in indices takes the
 * block type at the same place in types: the colour for ADD, 0 for REMOVE.
 */
public final class Frame
{
  public enum Action { ADD, REMOVE }

  public Action action;
  public int[] indices;
  public int[] types;
  public boolean animated;
  /**
   * REMOVE only: the lines cleared, as collapseLines returns them.
   */
  public int[][] lines;
  public int lineCount;
  public int blockCount;
  public int points;
  /**
   * Messages shown when the removal starts, such as "Level Up!".
   */
  public List<String> messages = new LinkedList<String>();

  private Frame(Action action, int[] indices, int[] types, boolean animated)
  {
    this.action = action;
    this.indices = indices;
    this.types = types;
    this.animated = animated;
  }

  public void addMessage(String message)
  {
    messages.add(message);
  }

  public static Frame emptyCell(int index, boolean animated)
  {
    return fillCell(index, 0, animated);
  }

  public static Frame fillCell(int index, int type, boolean animated)
  {
    return new Frame(Action.ADD, new int[] { index }, new int[] { type }, animated);
  }

  /**
   * Index -1 stands for a full board, and BoardView skips it.
   */
  public static Frame placeBlock(int index, int type)
  {
    return fillCell(index, type, true);
  }

  /**
   * Crossing lines share a cell: it is listed once per line but counted once in blockCount.
   */
  public static Frame removeLines(int[][] lines)
  {
    int length = 0;
    for (int[] line : lines)
      length += line.length;
    int[] indices = new int[length];
    boolean[] counted = new boolean[Game.GRID_SIZE];
    int blockCount = 0;
    int pos = 0;
    for (int[] line : lines)
      for (int index : line)
      {
        indices[pos++] = index;
        if (!counted[index])
        {
          counted[index] = true;
          blockCount += 1;
        }
      }
    Frame frame = new Frame(Action.REMOVE, indices, new int[length], true);
    frame.lines = lines;
    frame.lineCount = lines.length;
    frame.blockCount = blockCount;
    return frame;
  }

  public String toString()
  {
    return "[Frame " + action + " indices=" + Arrays.toString(indices) + " types=" + Arrays.toString(types) + " animated=" + animated + " lines=" + lineCount + " blocks=" + blockCount + " points=" + points + " messages=" + messages + "]";
  }
}
