package me.lorlato.skeemo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;

import java.util.HashMap;
import java.util.Map;

import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SessionTracker;
import me.lorlato.skeemo.SkeemoApplication;

/**
 * Base for game screens. It applies the saved theme and fullscreen mode and keeps one
 * me.lorlato.sdk.d fragment under a fixed tag. It reacts to the start-swarm broadcast and forwards
 * achievements and scores.
 */
public class BaseGameActivity extends com.google.a.a.a.a {

    private int lastTheme = -1;
    private me.lorlato.sdk.d kiipFragment;
    private SessionTracker helper;
    private IntentFilter swarmFilter;
    private BroadcastReceiver swarmReceiver = new SwarmStartReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that all views inflated afterwards use
        // it.
        setTheme(SkeemoApplication.getInstance().getThemeRes());
        super.onCreate(savedInstanceState);
        helper = new SessionTracker(this);
        // Popup gravity is set only if b() already reports connected at creation.
        if (b().isConnected()) {
            Games.setGravityForPopups(b(), Gravity.BOTTOM | Gravity.CENTER);
        }

        // After recreation the fragment manager restores the fragment, so it is found by tag.
        // Adding a new one here would leave two.
        if (savedInstanceState != null) {
            kiipFragment = (me.lorlato.sdk.d) a().a("kiip_fragment_tag");
        } else {
            kiipFragment = new me.lorlato.sdk.d();
            a().a().a(kiipFragment, "kiip_fragment_tag").a();
        }
        kiipFragment.a((DialogInterface.OnShowListener) android.support.v4.app.v.w());
        kiipFragment.a((DialogInterface.OnDismissListener) android.support.v4.app.v.w());

        SharedPreferences preferences =
            SkeemoApplication.getInstance().getSharedPreferences("preference_fullscreen", Context.MODE_PRIVATE);
        // The immersive sticky flag exists only from KitKat on, so older versions ignore the
        // preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && preferences.getBoolean("preference_fullscreen", false)) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Puts the fullscreen flags back whenever the system bars change visibility.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));
        }
    }

    @Override
    public void c_() {
        // Intentionally blank
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session starts here and ends in onStop, matching the visible lifetime.
        SessionTracker.startSession(this);
        me.lorlato.sdk.a.a().a(new KiipListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The filter is created once and reused on every resume.
        if (swarmFilter == null) {
            swarmFilter = new IntentFilter("me.lorlato.sdk.ACTION_START_SWARM");
        }
        // Registered only while resumed, since onPause unregisters it, so broadcasts sent while
        // paused are not received.
        registerReceiver(swarmReceiver, swarmFilter);

        int theme = SkeemoApplication.getInstance().getThemeRes();
        // -1 marks the first resume. Later, a theme that changed while paused triggers recreate so
        // onCreate applies it.
        if (lastTheme != -1 && lastTheme != theme) {
            recreate();
        }
        lastTheme = theme;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that case is ignored.
        try {
            unregisterReceiver(swarmReceiver);
        } catch (IllegalArgumentException e) {
            // Attempted to unregister something that wasn't registered
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SessionTracker.endSession(this);
        me.lorlato.sdk.a.a().b(new KiipExceptionListener(this));
    }

    public final void revealAchievement(String achievement) {
        if (c()) {
            if (b().isConnected()) {
                Games.Achievements.reveal(b(), achievement);
            }
        }
    }

    /**
     * Always logged to Flurry and passed to me.lorlato.sdk.a. Play Games gets it only when c() holds
     * and b() is connected.
     */
    public final void unlockAchievement(String achievement) {
        FlurryAgent.logEvent(achievement);
        if (c()) {
            if (b().isConnected()) {
                Games.Achievements.unlock(b(), achievement);
            }
        }
        me.lorlato.sdk.a.a().a(achievement, new AchievementKiipListener(this, achievement));
    }

    /**
     * The immediate variant returns a result, so AchievementResultCallback can tell when these
     * steps complete the achievement.
     */
    public final void incrementAchievement(final String achievement, int numSteps) {
        FlurryAgent.logEvent(achievement);
        if (c()) {
            if (b().isConnected()) {
                PendingResult<UpdateAchievementResult> pending =
                    Games.Achievements.incrementImmediate(b(), achievement, numSteps);
                pending.setResultCallback(new AchievementResultCallback(this, achievement));
            }
        }
    }

    /**
     * The leaderboard id is logged to Flurry. The score goes to Play Games only when c() holds,
     * and to me.lorlato.sdk.a always.
     */
    public final void submitScore(String leaderboard, long score) {
        FlurryAgent.logEvent(leaderboard);
        if (c()) {
            Games.Leaderboards.submitScore(b(), leaderboard, score);
        }
        me.lorlato.sdk.a.a().a(leaderboard, score, new LeaderboardKiipListener(this, leaderboard));
    }

    @Override
    public void f() {
        // Intentionally blank
    }

    protected void onSwarmStart() {
        SkeemoApplication.startGame(this);
    }

    /**
     * Content from the listeners lands here. dialog may be null and is passed to kiipFragment
     * either way.
     */
    public final void onKiipContent(me.lorlato.sdk.ab dialog) {
        if (dialog != null) {
            me.lorlato.sdk.x creative = dialog.f();
            me.lorlato.sdk.u event = dialog.e();
            if (creative != null) {
                creative.a((me.lorlato.sdk.aa) android.support.v4.app.v.w());
                creative.a((me.lorlato.sdk.y) android.support.v4.app.v.w());
                creative.a((me.lorlato.sdk.z) android.support.v4.app.v.w());
            }
            if (event != null) {
                event.a((me.lorlato.sdk.w) android.support.v4.app.v.w());
                event.a((me.lorlato.sdk.v) android.support.v4.app.v.w());
            }
        }
        kiipFragment.a(dialog);
    }

    /**
     * A null exception is ignored. The message values may be null when the exception has none.
     */
    public static void logKiipException(Exception e) {
        if (e != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("Class", e.getClass().toString());
            params.put("LocalizedMessage", e.getLocalizedMessage());
            params.put("Message", e.getMessage());
            FlurryAgent.logEvent("onKiipException", params);
        }
    }

    /**
     * The message travels in the arguments so it survives fragment recreation.
     */
    protected final void showSignInPrompt() {
        Bundle args = new Bundle();
        args.putString("message", getString(R.string.google_play_services_sign_in_text));
        GooglePlayServicesSignInDialog dialog = new GooglePlayServicesSignInDialog();
        dialog.setArguments(args);
        dialog.show(a(), "google_play_services");
    }

}
