/*
 * Callback interface with one argument-free method, onShown, returning nothing.
 */
package me.lorlato.sdk;

public abstract interface OnShownListener
{
  public abstract void onShown();
}
