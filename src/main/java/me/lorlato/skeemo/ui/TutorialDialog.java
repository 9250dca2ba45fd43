/*
 * Shows a welcome alert offering the tutorial, with an inflated tip layout as its body. Yes and No
 * share one TutorialClickListener, which acts only on the positive button.
 */
package me.lorlato.skeemo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.lorlato.skeemo.R;

public final class TutorialDialog extends TipDialogFragment
{
    private DialogInterface.OnClickListener listener = new TutorialClickListener(this);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity parent = getActivity();
        View content = LayoutInflater.from(parent).inflate(R.layout.dialog_tip, null);

        AlertDialog dialog = new AlertDialog.Builder(parent)
            .setIcon(R.drawable.ic_launcher)
            .setTitle(R.string.welcome_title)
            .setView(content)
            .setPositiveButton(R.string.yes, listener)
            .setNegativeButton(R.string.no, listener)
            .create();

        // The text is set after create(). This works because the alert shows this same inflated
        // view instance.
        TextView message = (TextView) content.findViewById(R.id.content);
        message.setText(R.string.welcome_message);

        return dialog;
    }
}
