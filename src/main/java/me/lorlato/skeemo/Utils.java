package me.lorlato.skeemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The game's own helpers.
 */
public final class Utils
{
  private static KiipEventListener eventListener;

  /**
   * The board as 7 lines of 7 numbers.
   */
  public static String boardToString(int[] board)
  {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < board.length; i++)
      text.append(board[i]).append(Game.getX(i) == Game.GRID_COLS - 1 ? "\n" : " ");
    return text.toString();
  }

  /**
   * Draws the game's board as 7 x 7 squares filling the canvas, each in its block colour.
   */
  public static void drawBoard(Context context, Canvas canvas, Game game)
  {
    SkeemoApplication app = (SkeemoApplication) context.getApplicationContext();
    int[] board = game.getCurrentState().board;
    float width = canvas.getWidth() / (float) Game.GRID_COLS;
    float height = canvas.getHeight() / (float) Game.GRID_ROWS;
    Paint paint = new Paint();
    for (int i = 0; i < board.length; i++)
    {
      paint.setColor(app.getBlockColor(board[i]));
      canvas.drawRect(Game.getX(i) * width, Game.getY(i) * height, (Game.getX(i) + 1) * width, (Game.getY(i) + 1) * height, paint);
    }
  }

  /**
   * The one listener that logs the ad SDK's events.
   */
  public static synchronized KiipEventListener getKiipEventListener()
  {
    if (eventListener == null)
      eventListener = new KiipEventListener();
    return eventListener;
  }

  /**
   * The ad SDK's app key, the SDK's secret and the analytics key. The original build hides them,
   * and they are not recovered here.
   */
  public static String getKiipAppKey()
  {
    return null;
  }

  public static String getKiipAppSecret()
  {
    return null;
  }

  public static String getFlurryApiKey()
  {
    return null;
  }
}
