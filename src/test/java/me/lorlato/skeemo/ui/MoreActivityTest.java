/*
 * Robolectric tests open the settings activity, find its preference fragment by the tag "more",
 * and tap preferences by key as a list row would. They then check the intents started, the dialogs
 * shown, the stored preferences and the effects of a theme change. Sign-in state is static across
 * activities, so @After signs out. The theme test keeps a paused GameActivity alive across the
 * change to check that it is recreated on resume.
 */
package me.lorlato.skeemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen: jobs 8 (sign-in and sign-out), 9 (tutorial), 10, and the theme's summary. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

  private MoreActivity more;
  /**
   * The preference fragment of the latest open(), used by pref() and tap().
   */
  private SettingsFragment settings;

  /** The signed-in state is static in the game-services base and outlives the test. */
  @After
  public void signOut() {
    if (more != null && more.isSignedIn()) more.signOut();
  }

  private void open() {
    more = Robolectric.buildActivity(MoreActivity.class).setup().get();
    idle();
    // The preference fragment is in the platform fragment manager, while the about dialog is found
    // later in the support one.
    settings = (SettingsFragment) more.getFragmentManager().findFragmentByTag("more");
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private Preference pref(String key) {
    return settings.findPreference(key);
  }

  /** Taps the preference as its list row does; a disabled one ignores it. */
  private void tap(String key) {
    // This is the call a list-row click makes, so a disabled preference does nothing, as it would
    // on screen.
    pref(key).performClick(settings.getPreferenceScreen());
    idle();
  }

  @Test
  public void tutorialOpensFromSettings() {
    open();
    tap("preference_tutorial");
    Intent tutorial = shadowOf(more).getNextStartedActivity();
    assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
    assertEquals("How to Play",
        Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get().getTitle().toString());
  }

  @Test
  public void colourBlindThemeChangesColoursSummaryAndRecreatesPausedGame() {
    ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
    GameActivity before = game.get();
    // Pausing and resuming with no theme change keeps the same instance, which the later recreate
    // check depends on.
    game.pause().resume();
    idle();
    assertSame("no theme change, no recreate", before, game.get());

    // The game stays paused while the theme changes, so it picks up the change only on resume.
    game.pause();
    open();
    SkeemoApplication app = SkeemoApplication.getInstance();
    int[] colours = new int[6];
    for (int i = 0; i < 6; i++) colours[i] = app.getBlockColor(i);

    tap("preference_theme");
    // Picks the second entry of the theme list, which is the colour-blind one.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    idle();
    assertEquals("Colour-blind", pref("preference_theme").getSummary().toString());
    for (int i = 0; i < 6; i++) assertNotEquals("colour " + i, colours[i], app.getBlockColor(i));

    game.resume();
    idle();
    assertNotSame("recreated", before, game.get());
    // In the recreated screen, redBlockColor resolves to the application's colour at index 1.
    assertEquals("new screen in the new theme", app.getBlockColor(1), game.get().getTheme()
        .obtainStyledAttributes(new int[] {R.attr.redBlockColor}).getColor(0, 0));
  }

  @Test
  public void fullscreenIsStoredAndAppliedToNewScreens() {
    open();
    SharedPreferences stored = more.getSharedPreferences("preference_fullscreen", Context.MODE_PRIVATE);
    tap("preference_fullscreen");
    // The first tap turns the setting on; the false default makes a missing key fail.
    assertTrue(stored.getBoolean("preference_fullscreen", false));
    // A screen created after the change reads the stored flag and sets the fullscreen UI flag.
    MoreActivity next = Robolectric.buildActivity(MoreActivity.class).setup().get();
    assertTrue((next.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

    tap("preference_fullscreen");
    // The true default makes sure the second tap actually writes false.
    assertFalse(stored.getBoolean("preference_fullscreen", true));
  }

  @Test
  public void aboutShowsVersionAndYearAndContactStartsEmailChooser() {
    open();
    tap("preference_about");
    AboutDialogFragment about =
        (AboutDialogFragment) more.getSupportFragmentManager().findFragmentByTag("about");
    Dialog dialog = about.getDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Version 1.0 (1)", ((TextView) dialog.findViewById(R.id.label_version)).getText().toString());
    // The year comes from the clock at test time.
    String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    assertTrue(((TextView) dialog.findViewById(R.id.label_footer)).getText().toString().contains(year));

    dialog.findViewById(R.id.button1).performClick();
    Intent chooser = shadowOf(more).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the email intent in EXTRA_INTENT.
    Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, email.getAction());
    assertEquals("message/rfc822", email.getType());
    assertEquals(1, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0"));
  }

  @Test
  public void signInFromSettingsThenSignOutAfterConfirmation() {
    open();
    Preference signIn = pref("preference_google_play_sign_in");
    Preference playSettings = pref("preference_google_play_settings");
    assertFalse(playSettings.isEnabled());
    // The base signs in at once and calls onSignInSucceeded, which refreshes the summary and
    // enables the settings entry.
    tap("preference_google_play_sign_in");
    assertTrue(more.isSignedIn());
    assertEquals("Signed in as Player", signIn.getSummary().toString());
    assertTrue(playSettings.isEnabled());

    // Tapping while signed in asks for confirmation instead of signing out.
    tap("preference_google_play_sign_in");
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Are you sure?", shadowOf(confirm).getTitle().toString());
    confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertTrue("cancel keeps the sign-in", more.isSignedIn());

    tap("preference_google_play_sign_in");
    // signOut fires no callback, so the title and enabled states checked below come from the
    // settings screen updating itself after OK.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertFalse(more.isSignedIn());
    assertTrue(signIn.isEnabled());
    assertEquals("Sign in", signIn.getTitle().toString());
    assertFalse(playSettings.isEnabled());
  }
}
