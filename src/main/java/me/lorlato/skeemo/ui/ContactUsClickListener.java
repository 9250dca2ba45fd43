/*
 * Click handler for the about dialog. For the first layout button it opens a chooser for an email
 * intent to a fixed contact address, with a subject formatted from the fragment's versionName.
 */
package me.lorlato.skeemo.ui;

import android.content.Intent;
import android.view.View;

import me.lorlato.skeemo.R;

final class ContactUsClickListener implements View.OnClickListener {

    private AboutDialogFragment aboutFragment;

    ContactUsClickListener(AboutDialogFragment about) {
        this.aboutFragment = about;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view id are ignored.
        if (id == R.id.button1) {
            String address = "contact@mail.example";
            String subject = aboutFragment.getString(R.string.contact_subject, aboutFragment.versionName);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // This MIME type limits the chooser to apps that handle email messages.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            aboutFragment.getActivity().startActivity(Intent.createChooser(emailIntent, "Send Email"));
        }
    }

}
