/*
 * Robolectric tests drive the main menu through its lifecycle and taps, then check which screen it
 * starts, which dialog fragments it shows by tag, and what it logs. Each test builds the menu with
 * start(), which runs setup and drains the main looper so that work posted during launch, such as
 * the first-run dialogs, has happened before any assertion. click() does the same after a tap and
 * then reads the next started intent. The signed-in flag is static in the game-services base, so
 * the @After hook signs out to keep the tests independent. Saved games are written before start()
 * so that the menu sees them when it is created.
 */
package me.lorlato.skeemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;

import me.lorlato.sdk.KiipCore;
import me.lorlato.skeemo.Game;
import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;
import me.lorlato.skeemo.widget.IconButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The main menu, started as the launcher: jobs 1, 2, 8 (menu side), 9 (welcome), 12 and analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * The menu built by the latest start(); it stays null in a test that never starts one, which
   * signOut() checks.
   */
  private MainActivity menu;

  /** The signed-in state is static in the game-services base and outlives the test. */
  @After
  public void signOut() {
    if (menu != null && menu.isSignedIn()) menu.signOut();
  }

  private ActivityController<MainActivity> start() {
    // setup() takes the activity through create, start and resume, and the base's onStart reports
    // the static sign-in state through one of its two callbacks.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    menu = c.get();
    // Dialog fragments and posted messages from launch may still be queued, so lookups by tag
    // could miss them without this drain.
    idle();
    return c;
  }

  private static void idle() {
    // Runs every task on the main looper that is due now.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks the menu button with this id and returns the screen it started, or null. */
  private Intent click(int id) {
    menu.findViewById(id).performClick();
    idle();
    // The shadow hands each started intent out once, so a second call returns the next one or
    // null, which the tests rely on when they assert that a tap started nothing.
    return shadowOf(menu).getNextStartedActivity();
  }

  private static void assertStarts(Class<? extends Activity> screen, Intent intent) {
    assertNotNull("nothing started", intent);
    // Matches the explicit component's class name; an intent with no component would fail here
    // with a NullPointerException, not an assertion message.
    assertEquals(screen.getName(), intent.getComponent().getClassName());
  }

  private DialogFragment dialog(String tag) {
    return (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(tag);
  }

  @Test
  public void appStartsWithThemeDisabledSdkAndMenuButtons() {
    SkeemoApplication app = SkeemoApplication.getInstance();
    assertSame(RuntimeEnvironment.getApplication(), app);
    HashSet<Integer> colours = new HashSet<Integer>(), drawables = new HashSet<Integer>();
    // Indices 0 through 5 give six entries, so if any two shared a colour or drawable the set
    // would hold 5 and the size check would fail.
    for (int i = 0; i <= 5; i++) {
      assertNotEquals(0, app.getBlockColor(i));
      assertNotEquals(0, app.getDrawableId(i));
      colours.add(app.getBlockColor(i));
      drawables.add(app.getDrawableId(i));
    }
    assertEquals("grid and five block colours", 6, colours.size());
    assertEquals(6, drawables.size());
    assertFalse("SDK set up disabled", KiipCore.getInstance().canShow(null));

    start();
    for (int id : new int[] {R.id.btn_play, R.id.btn_achievements, R.id.btn_leaderboards,
        R.id.ab_menu_moreoverflow, R.id.btn_google_play_services_sign_in}) {
      assertTrue(menu.findViewById(id).isShown());
    }
    // No game has been saved in this test, so the resume button stays hidden.
    assertEquals("no saved game", View.GONE, menu.findViewById(R.id.btn_resume).getVisibility());
  }

  @Test
  public void firstRunShowsWelcomeAndSignInPromptOnceAndYesOpensTutorial() {
    start();
    DialogFragment welcome = dialog("welcome");
    assertTrue(welcome instanceof TutorialDialog);
    assertTrue(welcome.getDialog().isShowing());
    // On first run the sign-in prompt is added alongside the welcome dialog.
    assertTrue(dialog("google_play_services") instanceof GooglePlayServicesSignInDialog);

    ((AlertDialog) welcome.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The positive button dismisses the dialog and starts the tutorial; the drain lets that work
    // finish.
    idle();
    Intent tutorial = shadowOf(menu).getNextStartedActivity();
    assertStarts(TutorialActivity.class, tutorial);
    assertEquals("How to Play",
        Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get().getTitle().toString());

    // A second, fresh menu in the same application shows neither dialog, so the first-run state
    // outlives the first activity.
    start();
    assertNull("welcome again", dialog("welcome"));
    assertNull("sign-in prompt again", dialog("google_play_services"));
  }

  @Test
  public void playWithoutUnfinishedGameStartsGameAndClearsFinishedSave() {
    Game finished = new Game();
    // Setting every cell to 1 leaves no empty (0) cell, and the menu treats such a save as a
    // finished game that it deletes at start.
    Arrays.fill(finished.getCurrentState().board, 1);
    finished.save(RuntimeEnvironment.getApplication());
    start();
    assertEquals(View.GONE, menu.findViewById(R.id.btn_resume).getVisibility());
    assertNull("finished save cleared", Game.load(menu));

    Intent game = click(R.id.btn_play);
    assertStarts(GameActivity.class, game);
    // Play starts the game directly because no save exists, so no confirmation fragment is added.
    assertNull("no confirmation", dialog("confirm_dialog"));
    assertFalse(Robolectric.buildActivity(GameActivity.class, game).setup().get().isFinishing());
  }

  @Test
  public void savedGameIsOfferedWithItsBoardAndPlayConfirmsReset() {
    Game saved = new Game();
    // The board holds 49 cells in rows of 7, so index 1 is cell (1, 0) and index 7 is cell (0, 1);
    // leaving index 48 empty keeps the game unfinished, so the save survives.
    int[] board = saved.getCurrentState().board;
    board[0] = 1;
    board[1] = 2;
    board[7] = 3;
    board[48] = 0;
    saved.save(RuntimeEnvironment.getApplication());
    start();

    IconButton resume = menu.findViewById(R.id.btn_resume);
    assertEquals(View.VISIBLE, resume.getVisibility());
    Bitmap icon = ((BitmapDrawable) resume.getIcon()).getBitmap();
    // Cell size is the icon size divided by 7 and rounded up: a 100-pixel icon gives ceil(14.29) =
    // 15, so x = 16 falls in the second column. The +1 offsets keep each sample away from the cell
    // edge.
    int cellW = (int) Math.ceil(icon.getWidth() / 7f), cellH = (int) Math.ceil(icon.getHeight() / 7f);
    SkeemoApplication app = SkeemoApplication.getInstance();
    assertEquals(app.getBlockColor(1), icon.getPixel(1, 0));
    assertEquals("cell (1, 0)", app.getBlockColor(2), icon.getPixel(cellW + 1, 0));
    assertEquals("cell (0, 1)", app.getBlockColor(3), icon.getPixel(0, cellH + 1));

    assertStarts(GameActivity.class, click(R.id.btn_resume));

    // With a save present, Play starts nothing and asks through a confirmation dialog instead.
    assertNull("Play asks first", click(R.id.btn_play));
    DialogFragment confirm = dialog("confirm_dialog");
    assertTrue(confirm instanceof ConfirmResetDialog);
    assertNotNull("save kept until OK", Game.load(menu));
    ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // OK deletes the save and then starts a new game.
    assertNull(Game.load(menu));
    assertStarts(GameActivity.class, shadowOf(menu).getNextStartedActivity());
  }

  @Test
  public void signInFromMenuThenAchievementsAndLeaderboardsOpen() {
    start();
    DialogFragment firstRun = dialog("google_play_services");
    // Dismissing the first-run prompt lets the next lookup by the same tag return the fragment
    // that the menu button adds.
    firstRun.dismiss();
    idle();
    View menuSignIn = menu.findViewById(R.id.btn_google_play_services_sign_in);
    assertEquals(View.VISIBLE, menuSignIn.getVisibility());

    assertNull(click(R.id.btn_google_play_services_sign_in));
    DialogFragment prompt = dialog("google_play_services");
    assertNotSame(firstRun, prompt);
    assertTrue(prompt.getDialog().isShowing());
    assertFalse(menu.isSignedIn());
    // The base signs in at once and calls onSignInSucceeded, which hides the menu's sign-in button
    // and closes the prompt.
    prompt.getDialog().findViewById(R.id.btn_google_play_services_sign_in).performClick();
    idle();
    assertTrue(menu.isSignedIn());
    assertEquals(View.GONE, menuSignIn.getVisibility());
    // After dismissal getDialog() may be null, so it is checked before isShowing().
    assertFalse(prompt.getDialog() != null && prompt.getDialog().isShowing());

    ShadowActivity shadow = shadowOf(menu);
    menu.findViewById(R.id.btn_achievements).performClick();
    // startActivityForResult runs synchronously, so the intent and request code are available
    // without a drain.
    ShadowActivity.IntentForResult achievements = shadow.getNextStartedActivityForResult();
    assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
    assertEquals(5001, achievements.requestCode);
    menu.findViewById(R.id.btn_leaderboards).performClick();
    ShadowActivity.IntentForResult leaderboards = shadow.getNextStartedActivityForResult();
    assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboards.intent.getAction());
    assertEquals("leaderboard_classic", leaderboards.intent.getStringExtra("leaderboard_id"));
    assertEquals(5001, leaderboards.requestCode);
  }

  @Test
  public void achievementsAndLeaderboardsSignInFirstWhenSignedOut() {
    start();
    for (int id : new int[] {R.id.btn_achievements, R.id.btn_leaderboards}) {
      assertFalse(menu.isSignedIn());
      menu.findViewById(id).performClick();
      // Tapping while signed out starts no screen and signs in instead.
      assertNull(shadowOf(menu).getNextStartedActivityForResult());
      assertTrue(menu.isSignedIn());
      assertEquals(View.GONE, menu.findViewById(R.id.btn_google_play_services_sign_in).getVisibility());
      // signOut fires no callback, so the hidden button stays hidden; the next pass checks only
      // the sign-in flag.
      menu.signOut();
    }
  }

  @Test
  public void analyticsLogsSessionsAndAchievementEvents() {
    ActivityController<MainActivity> c = start();
    menu.unlockAchievement("achievement_level_2");
    // Pausing and stopping trigger the analytics stop entry and the end of the analytics session.
    c.pause().stop();
    String analytics = log("Analytics"), flurry = log("FlurryAgent");
    // The tracker logs "start" plus the simple class name, and the hit map keeps the insertion
    // order category, action, label, value, with the null label left out.
    assertTrue(analytics, analytics.contains("start MainActivity\nsend {category=session, action=started, value=0}\n"));
    assertTrue(analytics, analytics.contains("stop\nsend {category=session, action=stopped, value=0}\n"));
    assertTrue(flurry, flurry.contains("session start MainActivity\n"));
    assertTrue(flurry, flurry.contains("event achievement_level_2\n"));
    assertTrue(flurry, flurry.contains("session end MainActivity\n"));
  }

  /** The messages logged under a tag, a line each. */
  public static String log(String tag) {
    StringBuilder out = new StringBuilder();
    // A newline after each message lets the contains() patterns span consecutive log entries in
    // the order they were logged.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.append(item.msg).append('\n');
    return out.toString();
  }

  @Test
  public void startSwarmBroadcastStartsGameOnlyWhileMenuIsResumed() {
    ActivityController<MainActivity> c = start();
    Intent swarm = new Intent("me.lorlato.sdk.ACTION_START_SWARM");
    menu.sendBroadcast(swarm);
    idle();
    assertStarts(GameActivity.class, shadowOf(menu).getNextStartedActivity());

    // After pause the same broadcast starts nothing.
    c.pause();
    menu.sendBroadcast(swarm);
    idle();
    assertNull(shadowOf(menu).getNextStartedActivity());
  }
}
