/*
 * Shows the final game statistics and can produce a shareable screenshot. newInstance packs high
 * score, score, max combo and turns into arguments, which onCreate unpacks and onCreateDialog
 * binds to the layout. The buttons go through GameOverClickListener to a ShareClickListener.
 * captureScreenshot, started on ScreenshotThread by startScreenshotCapture, merges the activity
 * and dialog windows into one PNG in the external cache and returns the file without storing it.
 * Cancelling the dialog finishes the host activity.
 */
package me.lorlato.skeemo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;

import me.lorlato.skeemo.R;

public final class GameOverDialogFragment extends android.support.v4.app.DialogFragment {

    /**
     * Shared with GameOverClickListener, which passes it on clicks, and with captureScreenshot,
     * which reads its window; onDestroy clears it.
     */
    Dialog dialog;
    /**
     * While this is non-null, startScreenshotCapture starts no new capture thread.
     */
    File screenshot;

    int score;
    /**
     * Created in onCreateDialog, so it is null before the dialog exists; GameOverClickListener
     * checks for that.
     */
    DialogInterface.OnClickListener clickListener;
    private View.OnClickListener buttonListener = new GameOverClickListener(this);

    private int highScore;
    private int maxCombo;
    private int turns;

    // Starts capturing the screenshot in the background unless one was already taken
    static void startScreenshotCapture(GameOverDialogFragment fragment) {
        if (fragment.screenshot == null) {
            new ScreenshotThread(fragment).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires arguments written by newInstance with the same keys; a missing int key reads as
        // 0.
        highScore = args.getInt("high");
        score = args.getInt("score");
        maxCombo = args.getInt("maxCombo");
        turns = args.getInt("turns");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because AlertDialog's setView hosts it.
        View view = inflater.inflate(R.layout.dialog_game_over, null, false);

        clickListener = new ShareClickListener(this);

        final TextView high = (TextView) view.findViewById(R.id.high);
        high.setText(NumberFormat.getInstance().format(highScore));

        final TextView score = (TextView) view.findViewById(R.id.score);
        score.setText(NumberFormat.getInstance().format(this.score));

        final TextView maxCombo = (TextView) view.findViewById(R.id.max_combo);
        // Example: a max combo of 4 is shown as "4x".
        maxCombo.setText(String.valueOf(this.maxCombo) + "x");

        final TextView turns = (TextView) view.findViewById(R.id.turns);
        turns.setText(String.valueOf(this.turns));

        ((Button) view.findViewById(R.id.button1)).setText(R.string.leaderboards);
        view.findViewById(R.id.button2).setVisibility(View.GONE);
        ((Button) view.findViewById(R.id.button3)).setText(R.string.share);

        int[] buttonIds = {R.id.button1, R.id.button2, R.id.button3};
        // All three buttons get the listener, including button2, which cannot be clicked while it
        // is GONE.
        for (int buttonId : buttonIds) {
            view.findViewById(buttonId).setOnClickListener(buttonListener);
        }

        final android.support.v4.app.FragmentActivity activity = getActivity();

        dialog = new AlertDialog.Builder(activity)
            .setIcon(R.drawable.ic_launcher)
            .setTitle(R.string.game_over)
            .setView(view)
            .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this));

        return dialog;
    }

    final File captureScreenshot() {
        Activity activity = getActivity();
        // Besides this case, null is also returned when reading a drawing cache throws or when no
        // file ends up on disk.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Window activityWindow = activity.getWindow();
        Window dialogWindow = dialog.getWindow();
        Bitmap activityBitmap;
        Bitmap dialogBitmap;
        try {
            // Get a screenshot of the activity behind the dialog.
            // This will include the game board at the time the dialog is shown.
            View activityRoot = activityWindow.getDecorView().getRootView();
            // Each view's previous drawing cache flag is put back after the bitmap is taken, so
            // the capture leaves caching as it found it.
            boolean activityCacheEnabled = activityRoot.isDrawingCacheEnabled();
            activityRoot.setDrawingCacheEnabled(true);
            activityBitmap = Bitmap.createBitmap(activityRoot.getDrawingCache());
            activityRoot.setDrawingCacheEnabled(activityCacheEnabled);

            // Get a screenshot of the dialog
            View dialogRoot = dialogWindow.getDecorView().getRootView();
            boolean dialogCacheEnabled = dialogRoot.isDrawingCacheEnabled();
            dialogRoot.setDrawingCacheEnabled(true);
            dialogBitmap = Bitmap.createBitmap(dialogRoot.getDrawingCache());
            dialogRoot.setDrawingCacheEnabled(dialogCacheEnabled);
        } catch (RuntimeException e) {
            return null;
        }

        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View activityView = contentView.getChildAt(0);

        Bitmap merged = null;
        Canvas canvas = null;
        // Two passes: pass 0 uses the activity bitmap and creates merged, and pass 1 draws the
        // dialog bitmap onto it.
        for (int i = 0; i < 2; i++) {
            Window window = i > 0 ? dialogWindow : activityWindow;
            Bitmap bitmap = i > 0 ? dialogBitmap : activityBitmap;

            if (merged == null) {
                // Crop the activity screenshot to the content view
                int offsetY = bitmap.getHeight() - activityView.getHeight();
                merged = Bitmap.createBitmap(bitmap, 0, offsetY, activityView.getWidth(), activityView.getHeight());
                canvas = new Canvas(merged);
            } else {
                // The dim is imitated by filling with black at alpha dimAmount * 255; for example
                // 0.6 gives 153.
                if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                    // Draw the dim behind the dialog
                    canvas.drawColor(Color.argb((int) (window.getAttributes().dimAmount * 255.0F), 0, 0, 0));
                }
                // Centres the dialog. Example: a 1080-wide merged image and a 900-wide dialog
                // bitmap put it at x = 90.
                canvas.drawBitmap(bitmap,
                    (merged.getWidth() - bitmap.getWidth()) / 2,
                    (merged.getHeight() - bitmap.getHeight()) / 2, null);
            }
        }

        // Attempt to write the merged image to the external cache directory
        File dir = activity.getExternalCacheDir();
        // The name comes from a string resource, so each capture overwrites the same file in the
        // external cache directory.
        File file = new File(dir, activity.getString(R.string.image_filename));
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            merged.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Log.e("GameOverDialogFragment", "Unable to write file", e);
        } catch (IOException e) {
            Log.e("GameOverDialogFragment", "Unable to write file", e);
            // A partly written image is no screenshot.
            file.delete();
        }

        // Check that the file was actually written
        return file.exists() ? file : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed explicitly, and the reference is dropped so no later caller reaches a
        // destroyed dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dlg) {
        // Cancelling, for example with back, ends the whole activity. Touching outside cannot
        // cancel because of setCanceledOnTouchOutside(false).
        getActivity().finish();
        super.onCancel(dlg);
    }

    /**
     * Stores the values as arguments so they survive fragment recreation; the keys must match
     * those onCreate reads.
     */
    public static GameOverDialogFragment newInstance(int high, int score, int maxCombo, int turns) {
        GameOverDialogFragment fragment = new GameOverDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("high", high);
        bundle.putInt("score", score);
        bundle.putInt("maxCombo", maxCombo);
        bundle.putInt("turns", turns);

        fragment.setArguments(bundle);

        return fragment;
    }
}
