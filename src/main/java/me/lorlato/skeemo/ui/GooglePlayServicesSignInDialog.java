/*
 * Sign-in prompt. It shows the "message" argument above a wide sign-in button. The button's
 * SignInClickListener gets both this fragment and the created dialog, so it can dismiss the dialog
 * and then call signIn on the host activity.
 */
package me.lorlato.skeemo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;

import me.lorlato.skeemo.R;

public final class GooglePlayServicesSignInDialog extends android.support.v4.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final android.support.v4.app.FragmentActivity activity = getActivity();
        LayoutInflater factory = LayoutInflater.from(activity);
        View view = factory.inflate(R.layout.dialog_google_play_services, null);
        Dialog dialog = new AlertDialog.Builder(activity).setView(view).create();

        // Arguments must be set, as showSignInPrompt does; a missing "message" key leaves the text
        // null.
        String message = getArguments().getString("message");
        TextView messageText = (TextView) view.findViewById(R.id.text);
        messageText.setText(message);
        SignInButton button = (SignInButton) view.findViewById(R.id.btn_google_play_services_sign_in);
        button.setSize(SignInButton.SIZE_WIDE);
        button.setOnClickListener(new SignInClickListener(this, dialog));

        return dialog;
    }
}
