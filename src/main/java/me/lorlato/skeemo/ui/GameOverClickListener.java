/*
 * Turns clicks on the game-over layout's three buttons into DialogInterface button constants. It
 * forwards each one, with the fragment's dialog, to the fragment's clickListener, and does nothing
 * while that listener is null.
 */
package me.lorlato.skeemo.ui;

import android.content.DialogInterface;
import android.view.View;

import me.lorlato.skeemo.R;

final class GameOverClickListener implements View.OnClickListener {

    private GameOverDialogFragment fragment;

    GameOverClickListener(GameOverDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.clickListener != null) {
            // A view with any other id leaves which at 0, and that 0 is still forwarded.
            int which = 0;
            int id = view.getId();
            if (R.id.button1 == id) {
                which = DialogInterface.BUTTON_POSITIVE;
            } else if (R.id.button2 == id) {
                which = DialogInterface.BUTTON_NEGATIVE;
            } else if (R.id.button3 == id) {
                which = DialogInterface.BUTTON_NEUTRAL;
            }
            fragment.clickListener.onClick(fragment.dialog, which);
        }
    }
}
