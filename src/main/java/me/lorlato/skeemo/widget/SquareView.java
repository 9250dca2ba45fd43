/*
 * View that measures itself as a square whose side is the smaller of the two offered sizes.
 */
package me.lorlato.skeemo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SquareView extends View {
	public SquareView(Context context) {
		super(context);
	}

	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// An offer of 300 by 500 gives 300 by 300; the sizes are used whatever the spec modes are.
		int smallerSize = Math.min(width, height);
		setMeasuredDimension(smallerSize, smallerSize);
	}
}
