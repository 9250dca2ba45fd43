/*
 * Takes the loaded poptart for a reward unit request and passes the dialog to the RequestCallback
 * of the creating PopTartFetchCallback.
 */
package me.lorlato.internal.dialog;

import android.util.Log;

import me.lorlato.internal.modal.PreloadListener;
import me.lorlato.sdk.KiipDialog;

final class PopTartLoadCallback implements PreloadListener {

  private PopTartFetchCallback parent;
  
  PopTartLoadCallback(PopTartFetchCallback parent) {
    this.parent = parent;
  }

  @Override
  public final void onResult(KiipDialog dialog, Exception e) {
    if((e != null)  &&  DebugConfig.DEBUG) {
      Log.e("KiipImpl", "Error loading poptart", e);
    }
    // Load errors are logged in debug builds only; the callback still gets onSuccess, never
    // onError, from here.
    if (parent.callback != null) {
      parent.callback.onSuccess(dialog);
    }
  }


}
