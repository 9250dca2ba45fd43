/*
 * Handles the result of an immediate achievement increment. A KiipCore moment keyed by the same
 * achievement id is fetched only when the status code reports that this increment unlocked the
 * achievement.
 */
package me.lorlato.skeemo.ui;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;

final class AchievementResultCallback implements ResultCallback {

    final String achievementId;
    /**
     * Package-visible so AchievementRetryListener can reach onKiipContent through this callback.
     */
    final BaseGameActivity activity;

    AchievementResultCallback(BaseGameActivity activity, String achievementId) {
        this.activity = activity;
        this.achievementId = achievementId;
    }

    @Override
    public void onResult(Result result) {
        UpdateAchievementResult updateResult = (UpdateAchievementResult) result;
        if (updateResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) {
            me.lorlato.sdk.KiipCore.getInstance().fetchMoment(achievementId, new AchievementRetryListener(this));
        }
    }
}
