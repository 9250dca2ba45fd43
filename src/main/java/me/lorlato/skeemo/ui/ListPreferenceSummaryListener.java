/*
 * Sets a ListPreference's summary to the entry label of the newly chosen value and returns true to
 * accept the change. For example, if the value matches entryValues[1], entries[1] becomes the
 * summary.
 */
package me.lorlato.skeemo.ui;

import android.preference.ListPreference;
import android.preference.Preference;

final class ListPreferenceSummaryListener implements Preference.OnPreferenceChangeListener {

    ListPreferenceSummaryListener(SettingsFragment fragment) {
        // Intentionally blank
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference pref = (ListPreference) preference;
        String val = newValue.toString();
        pref.setSummary(pref.getEntries()[pref.findIndexOfValue(val)]);
        return true;
    }
}
