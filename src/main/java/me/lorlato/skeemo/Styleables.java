package me.lorlato.skeemo;

/**
 * The attribute sets the widgets read, as aapt builds them from res/values/attrs.xml.
 */
public final class Styleables
{
  /**
   * Index 0 the label text, 1 its colour.
   */
  public static final int[] ACTION_BUTTON = R.styleable.ActionButton;
  /**
   * Index 0 the icon drawable, 1 the tint colour list.
   */
  public static final int[] ICON_BUTTON = R.styleable.IconButton;
  /**
   * Index 0 the colour of the cross on a disabled empty cell.
   */
  public static final int[] BLOCK_VIEW = R.styleable.BlockView;
  /**
   * Index 0 the line colour.
   */
  public static final int[] BOARD_VIEW = R.styleable.BoardView;
}
