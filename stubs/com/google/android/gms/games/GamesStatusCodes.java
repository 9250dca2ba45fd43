// Stand-in for the game-services status codes.
package com.google.android.gms.games;

/**
 * The codes the achievement stand-in reports.
 */
public final class GamesStatusCodes {

    /** The call succeeded; for an increment, the achievement is not (newly) unlocked. */
    public static final int STATUS_OK = 0;

    /** The increment reached the achievement's total and unlocked it. */
    public static final int STATUS_ACHIEVEMENT_UNLOCKED = 1;

    private GamesStatusCodes() {
    }
}
