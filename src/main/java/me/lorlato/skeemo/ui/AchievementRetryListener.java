package me.lorlato.skeemo.ui;

/**
 * Handles the me.lorlato.sdk.a call made after an increment unlock. It reaches the activity through
 * the parent callback.
 */
final class AchievementRetryListener implements me.lorlato.sdk.b {

    private AchievementResultCallback parentCallback;

    AchievementRetryListener(AchievementResultCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void a(me.lorlato.sdk.ab dialog) {
        this.parentCallback.activity.onKiipContent(dialog);
    }

    @Override
    public void a(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

}
