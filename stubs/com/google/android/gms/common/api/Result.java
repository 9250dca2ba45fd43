// Stand-in for the game-services result type.
package com.google.android.gms.common.api;

/**
 * The outcome of a game-services call.
 */
public interface Result {

    Status getStatus();
}
