package me.lorlato.skeemo.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the prompt, then calls signIn() on the host, which must be a BaseGameActivity.
 */
final class SignInClickListener implements View.OnClickListener {

    private GooglePlayServicesSignInDialog fragment;
    private Dialog dialog;

    SignInClickListener(GooglePlayServicesSignInDialog fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((BaseGameActivity) fragment.getActivity()).signIn();
    }
}
