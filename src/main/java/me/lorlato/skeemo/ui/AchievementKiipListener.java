package me.lorlato.skeemo.ui;

/**
 * Callback for the me.lorlato.sdk.a call in unlockAchievement. It forwards content to the activity or
 * logs errors.
 */
final class AchievementKiipListener implements me.lorlato.sdk.b {

    private String achievementId;
    private BaseGameActivity activity;

    AchievementKiipListener(BaseGameActivity baseGameActivity, String achievementId) {
        this.activity = baseGameActivity;
        this.achievementId = achievementId;
    }

    @Override
    public void a(me.lorlato.sdk.ab dialog) {
        activity.onKiipContent(dialog);
    }

    @Override
    public void a(Exception e) {
        BaseGameActivity.logKiipException(e);
    }
}
