/*
 * Handles KiipCore's answer to sendAmount in submitScore and logs errors. A non-null dialog has
 * its callback cleared first. onKiipContent sets callbacks only on the config and layout, so the
 * dialog's own callback stays null.
 */
package me.lorlato.skeemo.ui;

final class LeaderboardKiipListener implements me.lorlato.sdk.RequestCallback {

    private String leaderboardId;
    private BaseGameActivity activity;

    LeaderboardKiipListener(BaseGameActivity activity, String leaderboardId) {
        this.activity = activity;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void onSuccess(me.lorlato.sdk.KiipDialog dialog) {
        if (dialog != null) {
            dialog.setCallback(null);
        }
        activity.onKiipContent(dialog);
    }

    @Override
    public void onError(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

}
