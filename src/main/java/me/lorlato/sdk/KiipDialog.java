package me.lorlato.sdk;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Contains the content and information regarding a particular reward.
 *
 * Call {@link KiipDialog#show(Context, boolean)} to show the dialog to your user.
 *
 */
public abstract class KiipDialog implements DialogInterface {
  /**
   * Caller-owned data that this class only stores and returns, never reads.
   */
  private Object tag;

  /**
   * Get Tag with additional data.
   *
   * @return Tag that assigned by you.
   */
  public final Object getTag() {
    return (tag);
  }

  /**
   * Set Tag with additional data.
   *
   * @param tag
   *        Tag that assigned by you.
   */
  public final void setTag(Object tag) {
    this.tag = tag;
  }

  /**
   * Layout and config are supplied by subclasses, which define what each one returns.
   */
  public abstract AdEventSource getLayout();

  public abstract AdCreative getConfig();

  /**
   * The animate flag is passed straight to the subclass, which decides how it is used.
   */
  public abstract void show(Context context, boolean animate);

  /**
   * Set a listener for receiving a notification when the dialog is dismissed.
   *
   * @param listener
   *        The {@link DialogInterface.OnDismissListener} listener.
   */
  public abstract void setOnDismissListener(DialogInterface.OnDismissListener listener);

  /**
   * Set the callback of the current KiipDialog.
   * @param config The AdCreative to use.
   */
  public abstract void setCallback(AdCreative config);

  /**
   * Is the dialog currently being shown?
   *
   * @return True if dialog is being shown to the user.
   */
  public abstract boolean isShowing();

  /**
   * Cancel showing of current dialog.
   */
  @Override
  public abstract void cancel();
}
