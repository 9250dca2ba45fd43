/*
 * Base for dialogs shown once per tag. showOnce counts showings in the "tips" preferences under
 * the tag. It shows the dialog only while that count is zero or less, storing the increased count
 * first.
 */
package me.lorlato.skeemo.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class TipDialogFragment extends android.support.v4.app.DialogFragment {

    public final void showOnce(android.support.v4.app.FragmentActivity activity, String tag) {
        SharedPreferences preferences = activity.getSharedPreferences("tips", Context.MODE_PRIVATE);
        int timesShown = preferences.getInt(tag, 0);
        if (timesShown <= 0) {
            SharedPreferences.Editor editor = preferences.edit();
            timesShown++;
            editor.putInt(tag, timesShown);
            editor.apply();
            super.show(activity.getSupportFragmentManager(), tag);
        }
    }

}
