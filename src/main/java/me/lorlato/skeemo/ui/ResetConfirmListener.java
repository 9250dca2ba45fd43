/*
 * Handles OK on the reset confirmation by clearing the saved game and starting a new one. The
 * dialog argument is not kept, and the context must be a MainActivity or the cast throws.
 */
package me.lorlato.skeemo.ui;

import android.content.Context;
import android.content.DialogInterface;

import me.lorlato.skeemo.Game;
import me.lorlato.skeemo.SkeemoApplication;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
    private Context context;

    ResetConfirmListener(ConfirmResetDialog dialog, Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) context;
        Game.clear(activity);   // clear the current game
        SkeemoApplication.startGame(activity);
    }
}
