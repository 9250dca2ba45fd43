/*
 * Abstract base on which callers register ad dismissal and display listeners.
 */
package me.lorlato.sdk;

public abstract class AdEventSource
{
  public abstract void setOnDismissedListener(OnDismissedListener listener);

  public abstract void setOnShownListener(OnShownListener listener);
}
