/*
 * Shows the settings screen. onCreate titles the bar, reuses the SettingsFragment stored under the
 * tag "more" or adds a new one, and sign-in results are passed to that fragment so it can refresh.
 * The home button and Back leave with the same transition.
 */
package me.lorlato.skeemo.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.lorlato.skeemo.R;

public class MoreActivity extends BaseGameActivity implements View.OnClickListener {

	private TextView titleView;

	private SettingsFragment settingsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		titleView = (TextView) findViewById(R.id.ab_title);

		setTitle("More");

		findViewById(R.id.ab_home).setOnClickListener(this);

		// Uses the framework fragment manager; the tag lookup keeps a recreated activity from
		// adding a second copy.
		settingsFragment = (SettingsFragment) getFragmentManager().findFragmentByTag("more");

		if (settingsFragment == null) {
			settingsFragment = new SettingsFragment();
			getFragmentManager().beginTransaction().add(R.id.content, settingsFragment, "more").commit();
		}
	}

	@Override
	public boolean onNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Matches the transition the main menu uses to open this screen, played in reverse.
		overridePendingTransition(R.anim.animation_scale_in, R.anim.animation_slide_out);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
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

	@Override
	public final void onSignInFailed() {
		// Relies on settingsFragment assigned in onCreate.
		settingsFragment.refreshSignInState();
	}

	@Override
	public final void onSignInSucceeded() {
		// Same refresh as on failure, so the fragment reflects either result.
		settingsFragment.refreshSignInState();
	}
}
