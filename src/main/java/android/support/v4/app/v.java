package android.support.v4.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.lorlato.skeemo.Game;
import me.lorlato.skeemo.KiipEventListener;
import me.lorlato.skeemo.SkeemoApplication;

/**
 * The game's own helpers, under the name every caller uses.
 */
public final class v
{
  private static KiipEventListener eventListener;

  /**
   * The board as 7 lines of 7 numbers.
   */
  public static String a(int[] board)
  {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < board.length; i++)
      text.append(board[i]).append(Game.getX(i) == Game.GRID_COLS - 1 ? "\n" : " ");
    return text.toString();
  }

  /**
   * Draws the game's board as 7 x 7 squares filling the canvas, each in its block colour.
   */
  public static void a(Context context, Canvas canvas, Game game)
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
  public static synchronized KiipEventListener w()
  {
    if (eventListener == null)
      eventListener = new KiipEventListener();
    return eventListener;
  }

  /**
   * The ad SDK's app key, the SDK's secret and the analytics key. The original build hides them,
   * and they are not recovered here.
   */
  public static String t()
  {
    return null;
  }

  public static String u()
  {
    return null;
  }

  public static String v()
  {
    return null;
  }
}
