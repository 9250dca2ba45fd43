// Stand-in for the game-services achievements API (Games.Achievements) and its update result.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Achievements kept in memory for the life of the process: the ids unlocked, and the steps of
 * incremental ones.
 *
 * <p>The caller only knows ids, so an incremental achievement's total is read from its id: the
 * first number in it, times 1000 when a "k" follows (achievement_500_lines is 500 steps,
 * achievement_2k_lines 2000). An id without a number is done in one step.
 */
public final class Achievements {

    private static final String TAG = "GameServices";
    private static final Pattern TOTAL = Pattern.compile("(\\d+)([kK]?)");

    private final Set<String> unlocked = new LinkedHashSet<String>();
    private final Map<String, Integer> steps = new HashMap<String, Integer>();

    /** The result of an increment: its status tells whether that increment unlocked it. */
    public interface UpdateAchievementResult extends Result {
    }

    public void reveal(GoogleApiClient client, String id) {
        Log.i(TAG, "reveal " + id);
    }

    public void unlock(GoogleApiClient client, String id) {
        unlocked.add(id);
        Log.i(TAG, "unlock " + id);
    }

    /**
     * Adds the steps. Only the increment that reaches the total reports
     * STATUS_ACHIEVEMENT_UNLOCKED; others, and any after the unlock, report STATUS_OK.
     */
    public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
        int total = totalSteps(id);
        Integer before = steps.get(id);
        int now = Math.min(total, (before == null ? 0 : before) + numSteps);
        steps.put(id, now);
        int code = GamesStatusCodes.STATUS_OK;
        if (now >= total && !unlocked.contains(id)) {
            unlocked.add(id);
            code = GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED;
        }
        Log.i(TAG, "increment " + id + " by " + numSteps + ": " + now + "/" + total);
        final Status status = new Status(code);
        final UpdateAchievementResult result = new UpdateAchievementResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        };
        return new PendingResult<UpdateAchievementResult>() {
            @Override
            public void setResultCallback(ResultCallback<UpdateAchievementResult> callback) {
                callback.onResult(result);
            }
        };
    }

    /**
     * The achievements screen, with the unlocked ids in the extra "unlocked".
     */
    public Intent getAchievementsIntent(GoogleApiClient client) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        intent.putStringArrayListExtra("unlocked", new ArrayList<String>(unlocked));
        return intent;
    }

    private static int totalSteps(String id) {
        Matcher m = TOTAL.matcher(id == null ? "" : id);
        if (!m.find()) {
            return 1;
        }
        int n = Integer.parseInt(m.group(1));
        return m.group(2).isEmpty() ? n : n * 1000;
    }
}
