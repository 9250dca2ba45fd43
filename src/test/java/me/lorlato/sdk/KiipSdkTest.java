package me.lorlato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import me.lorlato.skeemo.R;
import me.lorlato.skeemo.ui.GameActivity;
import me.lorlato.skeemo.ui.GameActivityTest;
import me.lorlato.skeemo.ui.MainActivityTest;
import me.lorlato.skeemo.ui.NativeActivity;

/**
 * The ad SDK as the app uses it: the reward screen, rewards for achievements and scores queued on
 * each screen's KiipFragment, the install-id provider, and the queue's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class KiipSdkTest {

  // Job 11: a moment_id lists its reward only while the SDK is enabled; "test" asks for none.
  @Test
  public void rewardScreenListsRewardOnlyWhenEnabled() {
    KiipCore.getInstance().setEnabled(true);
    ListView list = rewardList("daily_reward");
    assertTrue(list.getAdapter() instanceof BannerAdapter);
    assertEquals(1, list.getAdapter().getCount());
    assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("daily_reward"));
    assertEquals(0, rewardList("test").getAdapter().getCount());
    // Recreated, as after a rotation, the screen keeps its one list.
    NativeActivity recreated = Robolectric.buildActivity(NativeActivity.class).setup().recreate().get();
    assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.content)).getChildCount());

    KiipCore.getInstance().setEnabled(false);
    assertEquals(0, rewardList("daily_reward").getAdapter().getCount());
  }

  // Job 13: disabled, an achievement queues nothing; enabled, rewards show one at a time in order,
  // and OK is the reward's click, which adds a Move Anywhere.
  @Test
  public void achievementRewardsQueueOnKiipFragmentAndFollowDismissal() throws Exception {
    GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    assertTrue(game.getSupportFragmentManager().findFragmentByTag("kiip_fragment_tag") instanceof KiipFragment);
    game.unlockAchievement("ach_off");
    assertTrue(showing().isEmpty());

    KiipCore.getInstance().setEnabled(true);
    game.unlockAchievement("ach_one");
    game.unlockAchievement("ach_two");
    assertEquals(1, showing().size());
    Dialog first = ShadowDialog.getLatestDialog();
    assertTrue(texts(first.getWindow().getDecorView()).contains("ach_one"));
    assertSame(game, owner(first));
    View toggle = game.findViewById(R.id.move_anywhere);
    String moveAnywhere = GameActivityTest.label(toggle);

    clickOk(first);
    assertEquals(String.valueOf(Integer.parseInt(moveAnywhere) + 1), GameActivityTest.label(toggle));
    assertFalse(first.isShowing());
    assertEquals(1, showing().size());
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("ach_two"));
    String flurry = MainActivityTest.log("FlurryAgent");
    assertTrue(flurry, flurry.contains("onPoptartShow") && flurry.contains("onPoptartDismiss"));
    assertTrue(flurry, flurry.contains("onModalShow") && flurry.contains("onNotificationShow"));
    assertTrue(flurry, flurry.contains("onNotificationClick"));
  }

  // Job 13: a score's reward shows with its creative cleared, so no creative listener fires.
  @Test
  public void scoreRewardShowsWithCreativeCleared() {
    KiipCore.getInstance().setEnabled(true);
    GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    game.submitScore("board_classic", 1234);
    Dialog reward = ShadowDialog.getLatestDialog();
    assertTrue(reward.isShowing());
    assertTrue(texts(reward.getWindow().getDecorView()).contains("1234"));
    clickOk(reward);
    String flurry = MainActivityTest.log("FlurryAgent");
    assertTrue(flurry, flurry.contains("onModalShow") && flurry.contains("onModalDismiss"));
    assertFalse(flurry, flurry.contains("onNotificationShow") || flurry.contains("onNotificationDismiss"));
  }

  // Job 14: the first insert makes the install id, later inserts keep it, query returns it.
  @Test
  public void providerKeepsOneInstallId() {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    Uri uri = Uri.parse("content://me.lorlato.skeemo.KiipSDKProvider/prefs");
    assertNull(value(resolver, uri));
    resolver.insert(uri, null);
    String id = value(resolver, uri);
    assertNotNull(id);
    resolver.insert(uri, null);
    assertEquals(id, value(resolver, uri));
  }

  // Rule: the shared queue's reward moves to a newly started screen without advancing, and the
  // old screen's teardown leaves it there.
  @Test
  public void rewardMovesToNewScreenWithoutAdvancingQueue() {
    KiipCore.getInstance().setEnabled(true);
    ActivityController<GameActivity> a = Robolectric.buildActivity(GameActivity.class).setup();
    a.get().unlockAchievement("ach_one");
    a.get().unlockAchievement("ach_two");
    Dialog onA = ShadowDialog.getLatestDialog();

    a.pause();
    NativeActivity b = Robolectric.buildActivity(NativeActivity.class).setup().get();
    a.stop().destroy();
    Dialog onB = ShadowDialog.getLatestDialog();
    assertNotEquals(onA, onB);
    assertFalse(onA.isShowing());
    assertTrue(onB.isShowing());
    assertSame(b, owner(onB));
    assertTrue(texts(onB.getWindow().getDecorView()).contains("ach_one"));

    clickOk(onB);
    assertEquals(1, showing().size());
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("ach_two"));
  }

  private static ListView rewardList(String momentId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeActivity.class).putExtra("moment_id", momentId);
    NativeActivity activity = Robolectric.buildActivity(NativeActivity.class, intent).setup().get();
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    return (ListView) activity.findViewById(R.id.listView);
  }

  /** The texts of a view and its descendants, a line each. */
  private static String texts(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText() + "\n";
    }
    StringBuilder out = new StringBuilder();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        out.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return out.toString();
  }

  private static void clickOk(Dialog dialog) {
    ArrayList<View> found = new ArrayList<View>();
    dialog.getWindow().getDecorView().findViewsWithText(found, "OK", View.FIND_VIEWS_WITH_TEXT);
    assertTrue(found.get(0) instanceof Button);
    found.get(0).performClick();
  }

  /** The context a dialog was built on, which the reward's stand-in takes from the queue. */
  private static Context owner(Dialog dialog) {
    Context context = dialog.getContext();
    while (!(context instanceof android.app.Activity) && context instanceof ContextWrapper) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context;
  }

  private static List<Dialog> showing() {
    List<Dialog> out = new ArrayList<Dialog>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) out.add(d);
    }
    return out;
  }

  private static String value(ContentResolver resolver, Uri uri) {
    Cursor cursor = resolver.query(uri, null, "kiip_uuid", null, null);
    assertTrue(cursor.moveToFirst());
    assertEquals("kiip_uuid", cursor.getString(cursor.getColumnIndexOrThrow("key")));
    String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
    cursor.close();
    return value;
  }
}
