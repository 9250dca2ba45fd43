/*
 * Callback interface with one argument-free method, onDismissed, returning nothing.
 */
package me.lorlato.sdk;

public abstract interface OnDismissedListener
{
  public abstract void onDismissed();
}
