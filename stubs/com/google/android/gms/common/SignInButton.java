// Stand-in for the game-services sign-in button view.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A plain button with the words "Sign in". The caller sets the click listener.
 */
public final class SignInButton extends Button {

    public static final int SIZE_WIDE = 1;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in");
    }

    /**
     * Every size looks the same: the words stay "Sign in".
     */
    public void setSize(int size) {
    }
}
