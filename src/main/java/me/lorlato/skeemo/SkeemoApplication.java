/*
 * Application singleton that sets up crash reporting, analytics and the ad library at process
 * start and resolves the chosen theme into block colors and drawables. onCreate stores the
 * instance returned by getInstance, then applies the theme named by the preference_theme setting.
 * A registered preference listener re-applies the theme whenever that setting changes. Static
 * helpers open the game and tutorial screens with a shared transition animation.
 */
package me.lorlato.skeemo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import me.lorlato.sdk.KiipCore;
import me.lorlato.sdk.KiipFragment;
import me.lorlato.skeemo.ui.GameActivity;
import me.lorlato.skeemo.ui.TutorialActivity;

public class SkeemoApplication extends Application
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Null until onCreate runs.
   */
  private static SkeemoApplication instance;
  private int[] colors;
  private int[] drawableIds;
  private String leaderboardId;
  /**
   * Raw list shared with KiipFragment as its pending list.
   */
  private ArrayList adList;
  private int themeRes;

  public static SkeemoApplication getInstance()
  {
    return instance;
  }

  public static void startGame(Activity activity)
  {
    activity.startActivity(new Intent(activity, GameActivity.class));
    // Must follow startActivity to apply to that launch.
    activity.overridePendingTransition(R.anim.animation_slide_in, R.anim.animation_scale_out);
  }

  public static void startTutorial(Activity activity)
  {
    activity.startActivity(new Intent(activity, TutorialActivity.class));
    activity.overridePendingTransition(R.anim.animation_slide_in, R.anim.animation_scale_out);
  }

  public void onCreate()
  {
    super.onCreate();
    instance = this;
    Fabric.with(this, new Crashlytics());
    new FlurryAgent.Builder().withLogEnabled(false).build(this, Utils.getFlurryApiKey());
    this.adList = new ArrayList();
    KiipFragment.setPendingList(this.adList);
    this.leaderboardId = getString(R.string.leaderboard_classic);
    KiipCore.init(this, Utils.getKiipAppKey(), Utils.getKiipAppSecret());
    // The ad core is initialized but left disabled.
    KiipCore.getInstance().setEnabled(Boolean.valueOf(false));
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // SharedPreferences holds listeners weakly. Registering the application, which lives as long
    // as the process, keeps the listener reachable.
    prefs.registerOnSharedPreferenceChangeListener(this);
    applyTheme(prefs);
  }

  private void applyTheme(SharedPreferences prefs)
  {
    // Unknown values keep the theme declared for the application.
    String themeName = prefs.getString("preference_theme", "theme_default");
    int themeId = getApplicationInfo().theme;
    if ("theme_default".equals(themeName))
      themeId = R.style.AppTheme_Light;
    else if ("theme_colorblind".equals(themeName))
      themeId = R.style.AppTheme_Light_Colorblind;
    setTheme(themeId);
  }

  /**
   * Re-resolving attributes here keeps colors and drawables in step with every theme change,
   * whichever path calls setTheme.
   */
  public void setTheme(int resId)
  {
    super.setTheme(resId);
    this.themeRes = resId;
    Resources.Theme theme = getTheme();

    // Index 0 is the grid color and 1 to 5 are the red, blue, green, yellow and purple block
    // colors; missing attributes read as 0.
    int[] attrs = { R.attr.gridColor, R.attr.redBlockColor, R.attr.blueBlockColor, R.attr.greenBlockColor, R.attr.yellowBlockColor, R.attr.purpleBlockColor };

    int[] colors = new int[attrs.length];
    TypedArray colorsAttr = theme.obtainStyledAttributes(resId, attrs);
    for (int i = 0; i < colors.length; i++)
      colors[i] = colorsAttr.getColor(i, 0);
    // Each TypedArray must be recycled after use.
    colorsAttr.recycle();

    // Uses the same order, with index 0 the empty-block drawable.
    attrs = new int[] { R.attr.emptyBlockDrawable, R.attr.redBlockDrawable, R.attr.blueBlockDrawable, R.attr.greenBlockDrawable, R.attr.yellowBlockDrawable, R.attr.purpleBlockDrawable };

    int[] drawableIds = new int[attrs.length];
    TypedArray styledAttrs = theme.obtainStyledAttributes(resId, attrs);
    for (int i = 0; i < drawableIds.length; i++)
      drawableIds[i] = styledAttrs.getResourceId(i, 0);
    styledAttrs.recycle();

    // Both fields are assigned only after their arrays are fully filled.
    this.drawableIds = drawableIds;
    this.colors = colors;
  }

  public final int getThemeRes()
  {
    return this.themeRes;
  }

  /**
   * Valid indexes are 0 to 5, and the array exists only after onCreate has applied a theme.
   */
  public final int getDrawableId(int index)
  {
    return this.drawableIds[index];
  }

  public final int getBlockColor(int index)
  {
    return this.colors[index];
  }

  public final String getLeaderboardId()
  {
    return this.leaderboardId;
  }

  public final void setLeaderboardId(String id)
  {
    this.leaderboardId = id;
  }

  public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
  {
    // Only the theme key triggers a refresh.
    if ("preference_theme".equals(key))
      applyTheme(prefs);
  }
}
