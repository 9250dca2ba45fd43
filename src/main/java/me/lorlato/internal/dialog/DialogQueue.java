package me.lorlato.internal.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.LinkedList;
import java.util.List;

import me.lorlato.sdk.KiipDialog;

/**
 * A queue of dialogs that are shown one at a time. Dialogs are added with
 * {@link #enqueue(KiipDialog)}.
 * 
 */
public final class DialogQueue {
  /**
   * Dialogs in FIFO order.
   */
  final List dialogs;

  /**
   * The current activity.
   */
  private Activity activity;
  DialogInterface.OnDismissListener dismissListener;
  private DialogInterface.OnShowListener showListener;
  /**
   * When set, every DialogQueue constructed afterwards uses this one list, so dialogs queued by
   * any of them share a single FIFO order.
   */
  private static List sharedDialogs;
  
  public static void setSharedDialogs(List dialogs) {
    sharedDialogs = dialogs;
  }

  public DialogQueue() {
    if(sharedDialogs != null) {
      this.dialogs = sharedDialogs;
    } else {
    
      this.dialogs = new LinkedList();
    }
  }

  /**
   * Set the {@link android.content.DialogInterface.OnShowListener} for every
   * showing dialog
   * 
   * @param listener
   *          interface to be called when a dialog is shown
   */
  public final void setOnShowListener(DialogInterface.OnShowListener listener) {
    showListener = listener;
  }

  /**
   * Set the {@link android.content.DialogInterface.OnDismissListener} for every
   * dismissing dialog
   * 
   * @param listener
   *          interface to be called when a dialog is dismissed
   */
  public final void setOnDismissListener(
      DialogInterface.OnDismissListener listener) {
    dismissListener = listener;
  }

  /**
   * Add a dialog to the queue. If this is the first dialog in the queue, then
   * it will be shown.
   * 
   * @param dialog
   *          The dialog to enqueue.
   */
  public final void enqueue(KiipDialog dialog) {
    if (dialog != null) {
      // Same lock as QueueDismissListener.onDismiss, so adding and advancing cannot interleave.
      synchronized (dialogs) {
        dialogs.add(dialog);
        // A size of 1 means the queue was empty and nothing is showing; later dialogs wait until
        // the head is dismissed.
        if (dialogs.size() == 1) {
          showFirst(true);
        }
      }
    }
  }

  /**
   * Show the first {@link KiipDialog} in <code>dialogs</code> on the current
   * activity.
   * 
   * @param animate
   *          apply animation when showing.
   */
  final void showFirst(boolean animate) {
    // The head stays in the list while shown and is removed only on dismissal. With no activity
    // attached nothing is shown; refresh() can show it later.
    if ((dialogs.size() > 0) && (activity != null)) {
      KiipDialog dialog = (KiipDialog) dialogs.get(0);
      if (showListener != null) {
        showListener.onShow(dialog);
      }
      // The activity hash tag lets refresh() and dismissForActivity() tell which activity the head
      // was shown on.
      dialog.setTag(Integer.valueOf(activity.hashCode()));
      dialog.setOnDismissListener(new QueueDismissListener(this));
      dialog.show(this.activity, animate);
    }
  }
  
  private static void discard(KiipDialog dialog) {
    // Clearing the callback first keeps QueueDismissListener from removing the head, so a
    // discarded dialog stays at index 0 and can be shown again.
    dialog.setOnDismissListener(null);
    dialog.cancel();
  }

  public final void setActivity(final Activity activity) {
    this.activity = activity;
  }

  /**
   * Discard the current dialog if it is active for another activity, then show
   * first.
   */
  public final void refresh() {
    if (dialogs.size() > 0) {
      KiipDialog dialog = (KiipDialog) dialogs.get(0);
      Object tag = dialog.getTag();
     if (dialog.isShowing() && (tag != null) && !tag.equals(activity.hashCode())) {
      discard(dialog);
     } 
    }
    // Shows the head on the current activity without animation, including one just discarded from
    // another activity.
    showFirst(false);
  }

  /**
   * Conditionally dismiss the current dialog based on its activity hashCode.
   */
  public final void dismissForActivity() {
    if (dialogs.size() > 0) {
      KiipDialog dialog = (KiipDialog) dialogs.get(0);
      Object tag = dialog.getTag();
      if ((tag != null) && tag.equals(activity.hashCode())) {
        discard(dialog);
      }
    }
  }

  /** Clears the dialog queue unless it is the shared list. */
  public final void clear() {
    // A reference check, so the shared list is never cleared from here.
    if(dialogs != sharedDialogs) {
      dialogs.clear();
    }
  }

  public final void detachActivity() {
    this.activity = null;
  }

}
