/*
 * Builds the confirmation alert for resetting the game. Only OK gets a listener, a
 * ResetConfirmListener given the host activity. Cancel passes null, so that button just closes the
 * alert.
 */
package me.lorlato.skeemo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import me.lorlato.skeemo.R;

public final class ConfirmResetDialog extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity parent = getActivity();

        return new AlertDialog.Builder(parent)
            .setIcon(R.drawable.ic_launcher)
            .setTitle(R.string.confirm_title)
            .setMessage(R.string.confirm_message)
            .setPositiveButton(android.R.string.ok, new ResetConfirmListener(this, parent))
            .setNegativeButton(android.R.string.cancel, null)
            .create();
    }
}
