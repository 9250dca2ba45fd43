/*
 * A retained support Fragment that passes its lifecycle events to a DialogQueue, which holds the
 * dialogs added to it. Because the fragment is retained, the same queue outlives the activity
 * being recreated. onAttach passes in each new activity, onStart refreshes the queue, and
 * onDestroyView and onDetach release the activity again. onDestroy clears the queue.
 */
package me.lorlato.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.List;

import me.lorlato.internal.dialog.DialogQueue;

public final class KiipFragment extends Fragment {
  private DialogQueue delegate;

  /**
   * Static: it sets the dialog list shared by every queue, not just this fragment's.
   */
  public static void setPendingList(List pendingDialogs) {
    DialogQueue.setSharedDialogs(pendingDialogs);
  }
  
  public KiipFragment() {
    // Retaining the instance keeps this fragment and its queue across configuration changes; only
    // the view and activity are rebuilt.
    setRetainInstance(true);
    delegate = new DialogQueue();
  }
  
  public final void addDialog(KiipDialog dialog) {
    delegate.enqueue(dialog);
  }
  
  public final void setOnShowListener(DialogInterface.OnShowListener listener) {
    delegate.setOnShowListener(listener);
  }
  
  public final void setOnDismissListener(
      DialogInterface.OnDismissListener listener) {
    delegate.setOnDismissListener(listener);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);

    // Runs after super so the fragment is attached when the queue receives the new activity.
    delegate.setActivity(activity);
  }

  @Override
  public final void onCreate(Bundle savedBundle) {
    super.onCreate(savedBundle);
  }

  @Override
  public final void onStart() {
    super.onStart();

    delegate.refresh();
  }

  @Override
  public final void onStop() {
    super.onStop();
  }

  @Override
  public final void onDestroyView() {
    // Runs before super, while the view and activity still exist, so the queue can dismiss dialogs
    // tied to this activity.
    delegate.dismissForActivity();
    super.onDestroyView();
  }

  @Override
  public final void onDestroy() {
    delegate.clear();
    super.onDestroy();
  }

  @Override
  public final void onDetach() {
    // Called before super so the queue drops its activity before the fragment is fully detached.
    delegate.detachActivity();
    super.onDetach();
  }
}
