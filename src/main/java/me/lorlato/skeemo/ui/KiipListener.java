/*
 * KiipCore callback for canShow in onStart. A success hands the dialog, even null, to
 * onKiipContent, and errors go to logKiipException.
 */
package me.lorlato.skeemo.ui;

final class KiipListener implements me.lorlato.sdk.RequestCallback {

    private BaseGameActivity activity;

    KiipListener(BaseGameActivity baseGameActivity) {
        this.activity = baseGameActivity;
    }

    @Override
    public void onError(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

    @Override
    public void onSuccess(me.lorlato.sdk.KiipDialog dialog) {
        activity.onKiipContent(dialog);
    }
}
