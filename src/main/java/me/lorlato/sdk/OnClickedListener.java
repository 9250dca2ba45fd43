/*
 * Callback interface with one argument-free method, onClicked, returning nothing.
 */
package me.lorlato.sdk;

public abstract interface OnClickedListener
{
  public abstract void onClicked();
}
