/*
 * Runs captureScreenshot off the UI thread and stores the result in the fragment's screenshot
 * field.
 */
package me.lorlato.skeemo.ui;

final class ScreenshotThread extends Thread  {
    private GameOverDialogFragment fragment;

    ScreenshotThread(GameOverDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.screenshot = fragment.captureScreenshot();
    }
}
