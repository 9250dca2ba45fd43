// Stand-in for the game-services client handle; the base activity com.google.a.a.a.a supplies it.
package com.google.android.gms.common.api;

/**
 * The client as the game asks about it: only whether it is connected.
 */
public abstract class GoogleApiClient {

    public abstract boolean isConnected();
}
