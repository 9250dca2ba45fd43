/*
 * Builds one of this package's custom views from a short layout tag name, passing the inflation
 * context and attributes through, and returns null for any name it does not know.
 */
package me.lorlato.skeemo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ViewFactory {
	private static final String TAG = "ViewFactory";

	public static View onCreateView(String name, Context context, AttributeSet attrs) {
		// Names must match exactly and case-sensitively, so "BoardView" yields a BoardView but
		// "boardView" or a null name falls through to null.
		return TextUtils.equals(name, "ActionButton") ? new ActionButton(context, attrs) :
				TextUtils.equals(name, "ActionToggle") ? new ActionToggle(context, attrs) :
				TextUtils.equals(name, "SquareView") ? new SquareView(context, attrs) :
				TextUtils.equals(name, "IconButton") ? new IconButton(context, attrs) :
				TextUtils.equals(name, "BoardView") ? new BoardView(context, attrs) :
				TextUtils.equals(name, "LevelProgressBar") ? new LevelProgressBar(context, attrs) :
				TextUtils.equals(name, "UpNextView") ? new UpNextView(context, attrs) : null;
	}
}
