package me.lorlato.skeemo.ui;

/**
 * Callback for the KiipCore call in unlockAchievement. It forwards content to the activity or
 * logs errors.
 */
final class AchievementKiipListener implements me.lorlato.sdk.RequestCallback {

    private String achievementId;
    private BaseGameActivity activity;

    AchievementKiipListener(BaseGameActivity baseGameActivity, String achievementId) {
        this.activity = baseGameActivity;
        this.achievementId = achievementId;
    }

    @Override
    public void onSuccess(me.lorlato.sdk.KiipDialog dialog) {
        activity.onKiipContent(dialog);
    }

    @Override
    public void onError(Exception e) {
        BaseGameActivity.logKiipException(e);
    }
}
