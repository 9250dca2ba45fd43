/*
 * Abstract ad creative that supplies title, body text and icon, and accepts a reload callback and
 * click and load listeners.
 */
package me.lorlato.sdk;

import android.graphics.Bitmap;

public abstract class AdCreative
{
  public abstract String getBody();

  public abstract Bitmap getIcon();

  public abstract String getTitle();

  public abstract void setCallback(Reloadable callback);

  public abstract void setOnClickedListener(OnClickedListener listener);

  public abstract void setOnLoadedListener(OnLoadedListener listener);
}
