package me.lorlato.skeemo.ui;

/**
 * Registered in onStop. Only errors are logged, and any content is dropped.
 */
final class KiipExceptionListener implements me.lorlato.sdk.b {

    private BaseGameActivity activity;

    KiipExceptionListener(BaseGameActivity baseGameActivity) {
        this.activity = baseGameActivity;
    }

    @Override
    public void a(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

    @Override
    public void a(me.lorlato.sdk.ab dialog) {
        // Intentionally blank
    }
}
