/*
 * Shared base for game screens that ties the lifecycle to analytics, rewards and Play Games.
 * onCreate creates or recovers the KiipFragment. onStart and onStop open and close a session and
 * query KiipCore, while onResume and onPause pair receiver registration and check for a theme
 * change. The achievement and score methods log to Flurry and call Play Games behind sign-in
 * checks. They hand KiipCore answers through small listener classes back to onKiipContent, which
 * queues dialogs on the fragment.
 */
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
import me.lorlato.skeemo.Utils;

/**
 * Base for game screens. It applies the saved theme and fullscreen mode and keeps one
 * me.lorlato.sdk.KiipFragment fragment under a fixed tag. It reacts to the start-swarm broadcast and forwards
 * achievements and scores.
 */
public class BaseGameActivity extends com.google.a.a.a.a {

    /**
     * -1 means no theme has been seen yet, so the first onResume only records the theme instead of
     * recreating.
     */
    private int lastTheme = -1;
    /**
     * Must be set before onKiipContent runs; onCreate assigns it on both the new and the restored
     * path.
     */
    private me.lorlato.sdk.KiipFragment kiipFragment;
    private SessionTracker sessionTracker;
    private IntentFilter swarmFilter;
    /**
     * Created once per instance, so the same receiver object is registered in onResume and
     * unregistered in onPause.
     */
    private BroadcastReceiver swarmReceiver = new SwarmStartReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before any content is inflated, so the window and its
        // views use the saved theme.
        setTheme(SkeemoApplication.getInstance().getThemeRes());
        super.onCreate(savedInstanceState);
        sessionTracker = new SessionTracker(this);
        // Popup gravity is set only if getApiClient() already reports connected at creation.
        if (getApiClient().isConnected()) {
            Games.setGravityForPopups(getApiClient(), Gravity.BOTTOM | Gravity.CENTER);
        }

        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the earlier fragment, so it is looked
            // up by tag rather than added a second time.
            kiipFragment = (me.lorlato.sdk.KiipFragment) getSupportFragmentManager().findFragmentByTag("kiip_fragment_tag");
        } else {
            kiipFragment = new me.lorlato.sdk.KiipFragment();
            getSupportFragmentManager().beginTransaction().add(kiipFragment, "kiip_fragment_tag").commit();
        }
        // Set on both paths, so a restored fragment gets the same shared listener as a new one.
        kiipFragment.setOnShowListener(Utils.getKiipEventListener());
        kiipFragment.setOnDismissListener(Utils.getKiipEventListener());

        SharedPreferences preferences =
            SkeemoApplication.getInstance().getSharedPreferences("preference_fullscreen", Context.MODE_PRIVATE);
        // Immersive sticky flags exist from KitKat (API 19); on older devices, or when the
        // preference is false, fullscreen is skipped. The preference file and the key share the
        // same name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && preferences.getBoolean("preference_fullscreen", false)) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // The listener reapplies the flags on every visibility change, so the bars hide again
            // after the user reveals them.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenVisibilityListener(this));
        }
    }

    @Override
    public void onSignInFailed() {
        // Intentionally blank
    }

    @Override
    protected void onStart() {
        super.onStart();
        SessionTracker.startSession(this);
        // canShow answers go to KiipListener, which forwards any content to onKiipContent and logs
        // errors.
        me.lorlato.sdk.KiipCore.getInstance().canShow(new KiipListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The filter is built lazily on the first resume and reused on later ones.
        if (swarmFilter == null) {
            swarmFilter = new IntentFilter("me.lorlato.sdk.ACTION_START_SWARM");
        }
        registerReceiver(swarmReceiver, swarmFilter);

        int theme = SkeemoApplication.getInstance().getThemeRes();
        // Example: the first resume records theme A. The user then picks theme B in another
        // screen, and on return A differs from B, so recreate() runs and lastTheme becomes B.
        if (lastTheme != -1 && lastTheme != theme) {
            recreate();
        }
        lastTheme = theme;
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // Only errors from canDismiss matter; KiipExceptionListener logs them and ignores success.
        me.lorlato.sdk.KiipCore.getInstance().canDismiss(new KiipExceptionListener(this));
    }

    /**
     * Does nothing unless the player is signed in and the client is connected; unlike
     * unlockAchievement, nothing is logged or sent to KiipCore.
     */
    public final void revealAchievement(String achievement) {
        if (isSignedIn()) {
            if (getApiClient().isConnected()) {
                Games.Achievements.reveal(getApiClient(), achievement);
            }
        }
    }

    /**
     * Always logged to Flurry and passed to KiipCore. Play Games gets it only when isSignedIn() holds
     * and getApiClient() is connected.
     */
    public final void unlockAchievement(String achievement) {
        FlurryAgent.logEvent(achievement);
        if (isSignedIn()) {
            if (getApiClient().isConnected()) {
                Games.Achievements.unlock(getApiClient(), achievement);
            }
        }
        me.lorlato.sdk.KiipCore.getInstance().fetchMoment(achievement, new AchievementKiipListener(this, achievement));
    }

    public final void incrementAchievement(final String achievement, int numSteps) {
        FlurryAgent.logEvent(achievement);
        if (isSignedIn()) {
            if (getApiClient().isConnected()) {
                // AchievementResultCallback inspects this pending result and asks KiipCore for a
                // moment only on an unlock. When not signed in or not connected, no KiipCore call
                // happens at all.
                PendingResult<UpdateAchievementResult> pending =
                    Games.Achievements.incrementImmediate(getApiClient(), achievement, numSteps);
                pending.setResultCallback(new AchievementResultCallback(this, achievement));
            }
        }
    }

    /**
     * The leaderboard id is logged to Flurry. The score goes to Play Games only when isSignedIn() holds,
     * and to KiipCore always.
     */
    public final void submitScore(String leaderboard, long score) {
        FlurryAgent.logEvent(leaderboard);
        if (isSignedIn()) {
            Games.Leaderboards.submitScore(getApiClient(), leaderboard, score);
        }
        // The answer goes to LeaderboardKiipListener, which clears the dialog's own callback
        // before passing it to onKiipContent.
        me.lorlato.sdk.KiipCore.getInstance().sendAmount(leaderboard, score, new LeaderboardKiipListener(this, leaderboard));
    }

    @Override
    public void onSignInSucceeded() {
        // Intentionally blank
    }

    /**
     * Overridable hook called by SwarmStartReceiver, which only hears broadcasts between onResume
     * and onPause; the default starts a game through SkeemoApplication.
     */
    protected void onSwarmStart() {
        SkeemoApplication.startGame(this);
    }

    /**
     * Every listener set here is the one object returned by Utils.getKiipEventListener(). A null
     * dialog, config or layout skips its setup, but the dialog is still passed to addDialog.
     */
    public final void onKiipContent(me.lorlato.sdk.KiipDialog dialog) {
        if (dialog != null) {
            me.lorlato.sdk.AdCreative creative = dialog.getConfig();
            me.lorlato.sdk.AdEventSource event = dialog.getLayout();
            if (creative != null) {
                creative.setCallback(Utils.getKiipEventListener());
                creative.setOnClickedListener(Utils.getKiipEventListener());
                creative.setOnLoadedListener(Utils.getKiipEventListener());
            }
            if (event != null) {
                event.setOnDismissedListener(Utils.getKiipEventListener());
                event.setOnShownListener(Utils.getKiipEventListener());
            }
        }
        kiipFragment.addDialog(dialog);
    }

    /**
     * A null exception is ignored; otherwise its class, localized message and message become the
     * parameters of one Flurry event.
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
     * The message travels in the arguments bundle under "message", where
     * GooglePlayServicesSignInDialog reads it, so it survives fragment recreation.
     */
    protected final void showSignInPrompt() {
        Bundle args = new Bundle();
        args.putString("message", getString(R.string.google_play_services_sign_in_text));
        GooglePlayServicesSignInDialog dialog = new GooglePlayServicesSignInDialog();
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "google_play_services");
    }

}
