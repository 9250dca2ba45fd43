// Stand-in for the game-services status carried by a Result.
package com.google.android.gms.common.api;

/**
 * A status code, one of GamesStatusCodes.
 */
public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
