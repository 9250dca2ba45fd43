/*
 * Callback interface with one argument-free method, onLoaded, returning nothing.
 */
package me.lorlato.sdk;

public abstract interface OnLoadedListener
{
  public abstract void onLoaded();
}
