/*
 * Tip dialog that explains moving anywhere, using a tutorial image and message in the shared tip
 * layout; it is shown once per tag through the inherited showOnce. The OK button has no listener,
 * so it only closes the dialog, and touching outside does not close it.
 */
package me.lorlato.skeemo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.lorlato.skeemo.R;

public final class MoveAnywhereTipDialogFragment extends TipDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final android.support.v4.app.FragmentActivity activity = getActivity();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip, null);
        final Dialog dialog = new AlertDialog.Builder(activity)
            .setIcon(R.drawable.ic_launcher)
            .setTitle(R.string.tip_title)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .create();
        dialog.setCanceledOnTouchOutside(false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        TextView textView = (TextView) view.findViewById(R.id.content);

        // Made visible explicitly rather than relying on the layout's default visibility for the
        // image.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.tutorial_move_anywhere);

        textView.setText(R.string.move_anywhere_tip_message);

        return dialog;
    }
}
