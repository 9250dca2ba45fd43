/*
 * Shows a reward screen. It reuses the activity_more layout, titles it "Reward" and puts a
 * NativeFragment in the content area with the intent's extras as its arguments, which is how a
 * "moment_id" reaches the fragment. The home button and Back leave with the same transition.
 */
package me.lorlato.skeemo.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.lorlato.skeemo.NativeFragment;
import me.lorlato.skeemo.R;

public class NativeActivity extends BaseGameActivity implements View.OnClickListener {

	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		titleView = (TextView) findViewById(R.id.ab_title);
		setTitle("Reward");
		findViewById(R.id.ab_home).setOnClickListener(this);
		// A fragment is built on every create, but it is only added on a fresh start.
		NativeFragment fragment = new NativeFragment();
		fragment.setArguments(getIntent().getExtras());
		// A recreated screen keeps the fragment restored from its saved state.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
	}

	@Override
	public boolean onNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the same exit animation as the other secondary screens.
		overridePendingTransition(R.anim.animation_scale_in, R.anim.animation_slide_out);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// ViewFactory may build the view itself; a null result falls back to the default
		// inflation.
		View v = me.lorlato.skeemo.widget.ViewFactory.onCreateView(name, context, attrs);
		return (v == null) ? super.onCreateView(name, context, attrs) : v;
	}

	/**
	 * onCreate assigns titleView before calling setTitle, which this override needs.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		titleView.setText(title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ab_home == id) {
			onNavigateUp();
		}
	}
}
