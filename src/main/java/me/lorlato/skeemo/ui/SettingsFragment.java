package me.lorlato.skeemo.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import me.lorlato.skeemo.R;
import me.lorlato.skeemo.SkeemoApplication;

// Configuration fragment for Skeemo preferences
public final class SettingsFragment extends PreferenceFragment
{
    // Build the user preferences
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before any findPreference call, which returns null until the XML is loaded.
        addPreferencesFromResource(R.xml.preferences);

        // Listen for theme changes
        ListPreference themePreference = (ListPreference) this.findPreference("preference_theme");
        // Theme changes are handled by this listener; the click branch below ignores them.
        themePreference.setOnPreferenceChangeListener(new ListPreferenceSummaryListener(this));

        // Sets the sign-in and settings entries to match the current sign-in state.
        this.refreshSignInState();
    }

    // Called whenever a preference is touched, which is not necessarily the same as changed
    @Override
    public final boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();

        // Check if they want to do the tutorial
        if ("preference_tutorial".equals(preference.getKey())) {
            SkeemoApplication.startTutorial(getActivity());
        }

        // Check the about dialog
        else if ("preference_about".equals(key)) {
            AboutDialogFragment dialog = new AboutDialogFragment();
            dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "about");
        }

        // Check if they are requesting a sign in/out
        else if ("preference_google_play_sign_in".equals(key)) {
            // When signed in, ask before signing out. When signed out, sign in straight away
            // through the host activity.
            if (isSignedIn()) {
                new AlertDialog.Builder(getActivity())
                        .setIcon(R.drawable.ic_launcher)
                        .setTitle("Are you sure?")
                        .setMessage("Achievements and leaderboards will be disabled while you are logged out.")
                        .setPositiveButton(R.string.google_play_services_sign_out_button, new ConfirmClickListener(this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create()
                        .show();
            }
            else ((MoreActivity) getActivity()).signIn();
        }

        // Open the google settings menu
        else if ("preference_google_play_settings".equals(key)) {
            // The settings entry is only enabled while signed in. The result returns to
            // onActivityResult with request code 5001.
            startActivityForResult(Games.getSettingsIntent(this.getApiClient()), 5001);
        }

        // Check the theme
        else if ("preference_theme".equals(preference.getKey())) {
            // Nothing. Theme changes are handled by the change listener
        }

        // Check the fullscreen
        else if ("preference_fullscreen".equals(preference.getKey())) {
            // Store this reference
            CheckBoxPreference fullscreenPreference = (CheckBoxPreference) this.findPreference("preference_fullscreen");

            // Write the preference to disk
            SharedPreferences preferences = SkeemoApplication.getInstance().getSharedPreferences("preference_fullscreen", Context.MODE_PRIVATE);
            // Stored in a separate preferences file named preference_fullscreen, not the default
            // one. isChecked already holds the toggled value here.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("preference_fullscreen", fullscreenPreference.isChecked());
            // commit writes synchronously, so the value is on disk before the click returns.
            editor.commit();
        }

        // Every click is reported as handled.
        return true;
    }

    /**
     * Both helpers cast the host, so this fragment only works inside MoreActivity.
     */
    private GoogleApiClient getApiClient() {
        return ((MoreActivity) getActivity()).getApiClient();
    }

    private boolean isSignedIn() {
        return ((MoreActivity) getActivity()).isSignedIn();
    }

    /**
     * Does nothing while detached, because the sign-in checks need the host activity.
     */
    public final void refreshSignInState() {
        if (this.getActivity() != null) {
            Preference signInPref = this.findPreference("preference_google_play_sign_in");
            Preference settingsPref = this.findPreference("preference_google_play_settings");

            // Signed in: sign-in shows the player's name and stays enabled, so a tap can sign
            // out, and settings are enabled. Signed out: settings are disabled.
            if (this.isSignedIn()) {
                signInPref.setEnabled(true);
                signInPref.setTitle(R.string.google_play_services_pref_signed_in_title);
                signInPref.setSummary(getString(R.string.google_play_services_pref_signed_in_summary,
                        Games.Players.getCurrentPlayer(this.getApiClient()).getDisplayName()));
                settingsPref.setEnabled(true);
            }
            else {
                signInPref.setEnabled(true);
                signInPref.setTitle(R.string.google_play_services_sign_in_title);
                signInPref.setSummary(R.string.google_play_services_pref_sign_in_summary);
                settingsPref.setEnabled(false);
            }

            // The fullscreen toggle only works on newer versions of Android (KitKat and up)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.findPreference("preference_fullscreen").setEnabled(false);
            }
        }
    }
}
