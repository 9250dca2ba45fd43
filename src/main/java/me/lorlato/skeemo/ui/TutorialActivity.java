/*
 * Shows the how-to-play screen with its own action bar. onCreate inflates the layout, sends taps
 * on the bar's home view to onNavigateUp, and tints four icons with the theme's secondary text
 * color. Going up, pressing back and tapping home all end in onBackPressed, which plays a
 * scale-in/slide-out transition.
 */
package me.lorlato.skeemo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.lorlato.skeemo.R;

public class TutorialActivity extends BaseGameActivity implements View.OnClickListener {
  private TextView titleView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tutorial);

    // This view must be found before setTitle runs, because the setTitle override writes into it.
    titleView = (TextView) findViewById(R.id.ab_title);
    setTitle("How to Play");
    findViewById(R.id.ab_home).setOnClickListener(this);

    TypedArray secondary = getTheme().obtainStyledAttributes(getApplicationInfo().theme, new int[] { android.R.attr.textColorSecondary });
    // Falls back to 0, a fully transparent filter, if the theme lacks the attribute; the array is
    // recycled right after it is read.
    int secondaryColor = secondary.getColor(0, 0);
    secondary.recycle();
    int[] tintedIconIds = { R.id.move_anywhere_1, R.id.move_anywhere_2, R.id.undo_1, R.id.undo_2 };
    for (int id : tintedIconIds) ((ImageView) findViewById(id)).setColorFilter(secondaryColor);
  }

  @Override
  public boolean onNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.animation_scale_in, R.anim.animation_slide_out);
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // The shared factory gets first pick of each inflated tag, and a null result hands the tag to
    // the default inflation.
    View view = me.lorlato.skeemo.widget.ViewFactory.onCreateView(name, context, attrs);
    return view == null ? super.onCreateView(name, context, attrs) : view;
  }

  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    titleView.setText(title);
  }

  @Override
  public void onClick(View view) {
    if (R.id.ab_home == view.getId()) onNavigateUp();
  }
}
