// Stand-in for the game-services pending result.
package com.google.android.gms.common.api;

/**
 * A result that is handed to a callback. The stand-ins answer in memory, so the result is
 * already known and is delivered at once, on the caller's thread.
 */
public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<R> callback);
}
