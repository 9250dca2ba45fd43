// Stand-in for the game-services entry point: achievements, leaderboards, players, popups, settings.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;

import java.util.HashMap;
import java.util.Map;

/**
 * The APIs the game calls, answered in memory. Each screen is an intent whose action names it.
 */
public final class Games {

    private static final String TAG = "GameServices";

    public static final Achievements Achievements = new Achievements();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final PlayersApi Players = new PlayersApi();

    private Games() {
    }

    public static void setGravityForPopups(GoogleApiClient client, int gravity) {
        Log.i(TAG, "popups gravity " + gravity);
    }

    public static Intent getSettingsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_SETTINGS");
    }

    /**
     * Best scores per leaderboard id.
     */
    public static final class LeaderboardsApi {

        private final Map<String, Long> best = new HashMap<String, Long>();

        private LeaderboardsApi() {
        }

        public void submitScore(GoogleApiClient client, String id, long score) {
            Long old = best.get(id);
            if (old == null || score > old) {
                best.put(id, score);
            }
            Log.i(TAG, "score " + score + " on " + id + ", best " + best.get(id));
        }

        /**
         * The leaderboard screen, with its id in "leaderboard_id" and the best score so far, if
         * any, in "best_score".
         */
        public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
            intent.putExtra("leaderboard_id", id);
            Long score = best.get(id);
            if (score != null) {
                intent.putExtra("best_score", score.longValue());
            }
            return intent;
        }
    }

    /**
     * The one local player.
     */
    public static final class PlayersApi {

        private final Player local = new Player();

        private PlayersApi() {
        }

        public Player getCurrentPlayer(GoogleApiClient client) {
            return local;
        }
    }

    public static final class Player {

        private Player() {
        }

        public String getDisplayName() {
            return "Player";
        }
    }
}
