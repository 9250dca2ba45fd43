package me.lorlato.skeemo.ui;

final class LeaderboardKiipListener implements me.lorlato.sdk.b {

    private String leaderboardId;
    private BaseGameActivity activity;

    LeaderboardKiipListener(BaseGameActivity activity, String leaderboardId) {
        this.activity = activity;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void a(me.lorlato.sdk.ab dialog) {
        // The null check guards only this call, because onKiipContent accepts null itself.
        if (dialog != null) {
            dialog.a((me.lorlato.sdk.x) null);
        }
        activity.onKiipContent(dialog);
    }

    @Override
    public void a(Exception e) {
        BaseGameActivity.logKiipException(e);
    }

}
