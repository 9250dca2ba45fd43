// Stand-in for the game-services base activity (sign-in helper) that the game's screens extend.
package com.google.a.a.a;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base activity with a local sign-in. The signed-in state is static, so every activity of the
 * process sees the same one, and the client reads as connected exactly while signed in.
 */
public abstract class a extends FragmentActivity {

    private static final String TAG = "GameServices";

    private static boolean signedIn;

    private static final GoogleApiClient CLIENT = new GoogleApiClient() {
        @Override
        public boolean isConnected() {
            return signedIn;
        }
    };

    public GoogleApiClient getApiClient() {
        return CLIENT;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    /**
     * User-initiated sign-in: signs the local player in at once and reports success.
     */
    public void signIn() {
        signedIn = true;
        Log.i(TAG, "signed in");
        onSignInSucceeded();
    }

    /**
     * Signs out. No callback follows; the caller refreshes what it shows.
     */
    public void signOut() {
        signedIn = false;
        Log.i(TAG, "signed out");
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    /**
     * Reports the current state through one of the two callbacks.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (signedIn) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }
}
