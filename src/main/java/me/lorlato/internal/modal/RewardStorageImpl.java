/*
 * Keeps the dialog's rewardJson in private shared preferences while playback runs: onStart stamps
 * it with the current time and stores its string under the key "view", and onStop removes that
 * key. Both write with apply, so the change is saved asynchronously.
 */
package me.lorlato.internal.modal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.lorlato.internal.dialog.DebugConfig;

final class RewardStorageImpl implements PlaybackCallback {
  private ModalDialog modal;
  private Context context;

  RewardStorageImpl(ModalDialog modalDialog, Context context) {
    this.modal = modalDialog;
    this.context = context;
  }

  @Override
  public final void onStart() {
    try {
      SharedPreferences.Editor editor =
          this.context.getSharedPreferences("me.lorlato.sdk", Context.MODE_PRIVATE).edit();
      // The timestamp uses the device's default locale and time zone.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      this.modal.rewardJson.put("last_cache_date", dateFormat.format(new Date()));
      editor.putString("view", this.modal.rewardJson.toString());
      editor.apply();
      Log.d("ModalImpl", "saved reward object");
      return;
    } catch (Exception e) {
      if (!DebugConfig.DEBUG) {
        return;
      }
      Log.d("ModalImpl", e.toString());
    }
  }

  @Override
  public final void onStop() {
    SharedPreferences.Editor editor =
        this.context.getSharedPreferences("me.lorlato.sdk", Context.MODE_PRIVATE).edit();
    editor.remove("view");
    editor.apply();
    Log.d("ModalImpl", "removed reward object");
  }
}
