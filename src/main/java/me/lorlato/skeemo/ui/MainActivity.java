/*
 * Shows the main menu. onCreate wires the menu buttons to onClick and queues an intro listener on
 * a fresh start, and each onResume checks whether a resumable game exists. A saved game that is
 * not over shows the resume button with a board snapshot as its icon; otherwise the stored game is
 * cleared and the button hidden. hasSavedGame, set in onResume, makes Play ask for confirmation
 * before a new game replaces the saved one. Sign-in results update the sign-in button's
 * visibility.
 */
package me.lorlato.skeemo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;

import me.lorlato.skeemo.Game;
import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;
import me.lorlato.skeemo.Utils;
import me.lorlato.skeemo.widget.IconButton;

/**
 * Main menu screen.
 */
public class MainActivity extends BaseGameActivity implements View.OnClickListener {

	IconButton resumeButton;
	/**
	 * Set on each onResume and read by onClick, so it reflects the stored game as of the last
	 * resume.
	 */
	private boolean hasSavedGame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		resumeButton = (IconButton) findViewById(R.id.btn_resume);
		SignInButton signInButton = (SignInButton) findViewById(R.id.btn_google_play_services_sign_in);
		// Hidden at start; updateSignInButton shows it only after a sign-in attempt reports
		// failure.
		signInButton.setVisibility(View.INVISIBLE);
		signInButton.setSize(2);
		int[] fastClickableViewIds = new int[] {R.id.btn_resume, R.id.btn_play, R.id.btn_achievements, R.id.btn_leaderboards, R.id.ab_menu_moreoverflow, R.id.btn_google_play_services_sign_in};
		for (int id : fastClickableViewIds) {
			findViewById(id).setOnClickListener(this);
		}
		resumeButton.setPressedColor(Color.parseColor("#33000000"));
		// The intro listener is added only on a fresh create, not when the activity is recreated
		// from saved state.
		if (savedInstanceState == null) {
			resumeButton.getViewTreeObserver().addOnPreDrawListener(new MenuIntroListener(this));
		}
	}

	/**
	 * Shows the resume button with a snapshot of an unfinished saved game, and the first-run tips.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Game game = Game.load(this);
		hasSavedGame = game != null && !game.isGameOver();
		if (hasSavedGame) {
			resumeButton.setVisibility(View.VISIBLE);
			// The snapshot bitmap takes the current icon's bounds, so the board image replaces it
			// at the same size.
			Rect bounds = resumeButton.getIcon().getBounds();
			Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			Utils.drawBoard(this, new Canvas(bitmap), game);
			BitmapDrawable resumeGameIconDrawable = new BitmapDrawable(getResources(), bitmap);
			// The tint is cleared so the board colors are drawn as they are.
			resumeButton.setTintList(null);
			resumeButton.setIcon(resumeGameIconDrawable);
		} else {
			Game.clear(this);
			resumeButton.setVisibility(View.GONE);
		}
		// showOnce with the "welcome" key shows the tutorial on the first resume only.
		new TutorialDialog().showOnce(this, "welcome");
		SharedPreferences preferences = getSharedPreferences("tips", MODE_PRIVATE);
		// The count in the "tips" preferences is raised and committed before the dialog shows, so
		// the prompt appears only while the stored count is 0 or less.
		int playServicesPrompts = preferences.getInt("google_play_services", 0);
		if (playServicesPrompts <= 0) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("google_play_services", playServicesPrompts + 1);
			editor.commit();
			Bundle args = new Bundle();
			args.putString("message", getString(R.string.google_play_services_sign_in_alert));
			GooglePlayServicesSignInDialog tip = new GooglePlayServicesSignInDialog();
			tip.setArguments(args);
			tip.show(getSupportFragmentManager(), "google_play_services");
		}
	}

	private void updateSignInButton() {
		findViewById(R.id.btn_google_play_services_sign_in).setVisibility(isSignedIn() ? View.GONE : View.VISIBLE);
	}

	/**
	 * Handles the main menu buttons.
	 *
	 * @param v the clicked view
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_resume == id) {
			SkeemoApplication.startGame(this);
		} else if (R.id.btn_play == id) {
			// Play with a resumable game asks for confirmation before starting over.
			if (hasSavedGame) {
				new ConfirmResetDialog().show(getSupportFragmentManager(), "confirm_dialog");
			} else {
				SkeemoApplication.startGame(this);
			}
		} else if (id == R.id.btn_achievements) {
			// Achievements and leaderboards need a signed-in, connected client; otherwise sign-in
			// starts. Request code 5001 differs from the 5002 that GameActivity uses to reset its
			// game.
			if (isSignedIn() && getApiClient().isConnected()) {
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
			} else {
				signIn();
			}
		} else if (id == R.id.btn_leaderboards) {
			if (isSignedIn() && getApiClient().isConnected()) {
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_classic)), 5001);
			} else {
				signIn();
			}
		} else if (R.id.ab_menu_moreoverflow == id) {
			startActivity(new Intent(this, MoreActivity.class));
			overridePendingTransition(R.anim.animation_slide_in, R.anim.animation_scale_out);
		} else if (R.id.btn_google_play_services_sign_in == id) {
			Bundle args = new Bundle();
			args.putString("message", getString(R.string.google_play_services_sign_in_alert));
			GooglePlayServicesSignInDialog fragment = new GooglePlayServicesSignInDialog();
			fragment.setArguments(args);
			fragment.show(getSupportFragmentManager(), "google_play_services");
		}
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// ViewFactory may build the view itself; a null result falls back to the default
		// inflation.
		View v = me.lorlato.skeemo.widget.ViewFactory.onCreateView(name, context, attrs);
		return (v == null) ? super.onCreateView(name, context, attrs) : v;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes permission results on to KiipCore after the superclass handles them.
		me.lorlato.sdk.KiipCore.getInstance().reportResults(requestCode, grantResults);
	}

	@Override
	public final void signIn() {
		super.signIn();
	}

	@Override
	public final void onSignInFailed() {
		updateSignInButton();
	}

	@Override
	public final void onSignInSucceeded() {
		updateSignInButton();
	}
}
