package me.lorlato.skeemo.ui;

/**
 * Handles the KiipCore call made after an increment unlock. It reaches the activity through
 * the parent callback.
 */
final class AchievementRetryListener implements me.lorlato.sdk.RequestCallback {

    private AchievementResultCallback parentCallback;

    AchievementRetryListener(AchievementResultCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onSuccess(me.lorlato.sdk.KiipDialog dialog) {
        this.parentCallback.activity.onKiipContent(dialog);
    }

    @Override
    public void onError(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

}
