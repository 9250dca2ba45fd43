package me.lorlato.internal.dialog;

import android.content.DialogInterface;

import me.lorlato.sdk.KiipDialog;

/**
 * Moves the dialog queue to the next dialog in response to the dismissal of the
 * current one.
 * 
 */
final class QueueDismissListener implements
    DialogInterface.OnDismissListener {

  /**
   * The {@link DialogQueue} that created this instance.
   */
  private DialogQueue queue;

  /**
   * Constructor.
   * 
   * @param queue
   *          The queue that creates this instance.
   */
  QueueDismissListener(DialogQueue queue) {
    this.queue = queue;
  }

  /**
   * Removes the dismissed dialog from the queue and shows the next one.
   * 
   * <p>
   * Lock on <code>dialogs</code>, call the queue's OnDismissListener, remove the
   * first from the queue and call <code>showFirst</code>.
   * 
   * @see android.content.DialogInterface.OnDismissListener#onDismiss
   */
  @Override
  public final void onDismiss(DialogInterface dialog) {
    KiipDialog currentDialog = (KiipDialog) dialog;
    // Cleared first so a repeated dismissal of the same dialog cannot remove another entry.
    currentDialog.setOnDismissListener(null);

    // Locks the same list as enqueue, so a concurrent enqueue cannot see size 1 and show a second
    // dialog.
    synchronized (this.queue.dialogs) {
      if (this.queue.dismissListener != null) {
        this.queue.dismissListener.onDismiss(currentDialog);
      }
      // Removes index 0, relying on only the head dialog carrying this listener.
      this.queue.dialogs.remove(0);
      this.queue.showFirst(true);
    }
  }

}
