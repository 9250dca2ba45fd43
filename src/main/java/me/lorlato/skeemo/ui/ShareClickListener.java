/*
 * Handles all three buttons of the game-over dialog. Positive shows the leaderboard, and negative
 * closes the dialog and its activity. Neutral builds a share chooser with the formatted score,
 * adding the screenshot as an image when one can be inserted into the media store.
 */
package me.lorlato.skeemo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.text.NumberFormat;

import me.lorlato.skeemo.R;

final class ShareClickListener implements DialogInterface.OnClickListener {
    private GameOverDialogFragment fragment;

    ShareClickListener(GameOverDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Dialog.BUTTON_POSITIVE == which) {
            GameActivity context = (GameActivity) fragment.getActivity();
            // The dialog stays open when showLeaderboard returns false.
            if (context.showLeaderboard()) fragment.dialog.dismiss();
        }

        else if (Dialog.BUTTON_NEGATIVE == which) {
            fragment.dialog.dismiss();
            fragment.getActivity().finish();
        }

        else if (Dialog.BUTTON_NEUTRAL == which) {
            String imagePath = null;
            Activity context = fragment.getActivity();

            // ScreenshotThread fills screenshot in the background, so it can still be null here;
            // the share then carries text only.
            if (fragment.screenshot != null) {
                try {
                    // insertImage copies the file into the media store and returns a content URI
                    // string, or null on failure, which also leaves the share text-only.
                    imagePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), fragment.screenshot.getAbsolutePath(), null, null);
                }
                catch (FileNotFoundException err) {}
            }

            // The score uses the default locale's grouping, so 12345 becomes 12,345 in English
            // locales, in both subject and text.
            android.support.v4.app.ShareCompat.IntentBuilder intentBuilder = android.support.v4.app.ShareCompat.IntentBuilder.from(context)
                    .setSubject(String.format(fragment.getActivity().getString(R.string.share_subject), NumberFormat.getInstance().format(fragment.score)))
                    .setText(String.format(fragment.getActivity().getString(R.string.share_text), NumberFormat.getInstance().format(fragment.score), fragment.getActivity().getString(R.string.play_store_url)))
                    .setType("text/plain");

            if (imagePath != null) intentBuilder.setStream(Uri.parse(imagePath));

            Intent intent = intentBuilder.getIntent();

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            // The chooser asks the user to pick a target app for each share.
            context.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }
}
