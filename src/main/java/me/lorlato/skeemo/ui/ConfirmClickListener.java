package me.lorlato.skeemo.ui;

import android.content.DialogInterface;

/**
 * Dialog click handler for SettingsFragment. The host activity must be a MoreActivity, or the cast
 * fails.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private SettingsFragment fragment;

    ConfirmClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        ((MoreActivity) fragment.getActivity()).signOut();
        // Runs after signOut() so the shown sign-in state is refreshed once signOut() has returned.
        fragment.refreshSignInState();
    }
}
