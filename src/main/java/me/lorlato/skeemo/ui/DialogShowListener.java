package me.lorlato.skeemo.ui;

import android.content.DialogInterface;

/**
 * Starts the screenshot capture only once the dialog is actually on screen, not when it is created.
 */
final class DialogShowListener implements DialogInterface.OnShowListener {
    private GameOverDialogFragment fragment;

    DialogShowListener(GameOverDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        GameOverDialogFragment.startScreenshotCapture(fragment);
    }
}
