package me.lorlato.skeemo.ui;

/**
 * Registered in onStart. Errors are logged to Flurry, and content is handed to the activity.
 */
final class KiipListener implements me.lorlato.sdk.b {

    private BaseGameActivity activity;

    KiipListener(BaseGameActivity baseGameActivity) {
        this.activity = baseGameActivity;
    }

    @Override
    public void a(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

    @Override
    public void a(me.lorlato.sdk.ab dialog) {
        activity.onKiipContent(dialog);
    }
}
