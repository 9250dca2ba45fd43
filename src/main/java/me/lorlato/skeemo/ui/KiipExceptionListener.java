/*
 * KiipCore callback for canDismiss in onStop. Errors are logged to Flurry through
 * logKiipException, and any dialog from a success is dropped.
 */
package me.lorlato.skeemo.ui;

final class KiipExceptionListener implements me.lorlato.sdk.RequestCallback {

    private BaseGameActivity activity;

    KiipExceptionListener(BaseGameActivity baseGameActivity) {
        this.activity = baseGameActivity;
    }

    @Override
    public void onError(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

    @Override
    public void onSuccess(me.lorlato.sdk.KiipDialog dialog) {
        // Intentionally blank
    }
}
