/*
 * Holds one snapshot of a game: board cells, score, lines cleared, remaining undos and
 * anywhere-moves, combo multiplier and queued blocks. The copy constructor links each new snapshot
 * to the one before it and cuts older links, giving one level of undo. Serialization writes the
 * fields explicitly in a fixed order.
 */
package me.lorlato.skeemo;


import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class GameState
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public int[] board;
  public int comboMult;
  public int linesCleared;
  public int numMoveAnywhere;
  public int numUndos;
  public GameState previousState;
  public int score;
  public int[] nextBlocks;

  /**
   * A fresh game has an empty 49-cell board, two undos, two anywhere-moves and three queued
   * blocks, since linesCleared 0 means level 1.
   */
  public GameState()
  {
    this.board = new int[Game.GRID_SIZE];
    this.nextBlocks = Game.generateNextBlocks(getLevel());
    this.numUndos = 2;
    this.numMoveAnywhere = 2;
    this.linesCleared = 0;
    this.comboMult = 0;
  }

  public GameState(GameState lastState)
  {
    // Clearing the predecessor's own link keeps the chain at most two states long, which also
    // limits what gets serialized. With a null argument the board stays null.
    this.previousState = lastState;
    if (lastState != null)
    {
      lastState.previousState = null;
      this.score = lastState.score;
      this.numUndos = lastState.numUndos;
      this.numMoveAnywhere = lastState.numMoveAnywhere;
      this.board = Arrays.copyOf(lastState.board, lastState.board.length);
      this.linesCleared = lastState.linesCleared;
    }
    // nextBlocks and comboMult are not copied: a new queue is drawn for the current level and the
    // combo restarts at 0.
    this.nextBlocks = Game.generateNextBlocks(getLevel());
    this.comboMult = 0;
  }

  /**
   * Example: 85 lines cleared gives level 1 + 85/40 = 3 and progress 85 % 40 = 5.
   */
  public int getLevel()
  {
    return 1 + this.linesCleared / Game.NUM_LINES_TO_NEXT_LEVEL;
  }

  public int getLevelProgress()
  {
    return this.linesCleared % Game.NUM_LINES_TO_NEXT_LEVEL;
  }

  public String toString()
  {
    return "[GameState score=" + this.score + " board=" + "\n" + Utils.boardToString(this.board) + " " + "nextBlocks=" + Arrays.toString(this.nextBlocks) + " " + "numUndos=" + this.numUndos + " " + "numMoveAnywhere=" + this.numMoveAnywhere + "]";
  }

  /**
   * previousState is written recursively, and readObject must read the fields in this same order.
   */
  private void writeObject(ObjectOutputStream s)
    throws IOException
  {
    s.writeObject(this.previousState);
    s.writeInt(this.score);
    s.writeObject(this.board);
    s.writeObject(this.nextBlocks);
    s.writeInt(this.numUndos);
    s.writeInt(this.numMoveAnywhere);
    s.writeInt(this.linesCleared);
    s.writeInt(this.comboMult);
  }

  private void readObject(ObjectInputStream s)
    throws IOException, ClassNotFoundException
  {
    this.previousState = ((GameState)s.readObject());
    this.score = s.readInt();
    this.board = ((int[])s.readObject());
    this.nextBlocks = ((int[])s.readObject());
    this.numUndos = s.readInt();
    this.numMoveAnywhere = s.readInt();
    this.linesCleared = s.readInt();
    this.comboMult = s.readInt();
  }
}
