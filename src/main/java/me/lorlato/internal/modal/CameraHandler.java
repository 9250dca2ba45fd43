/*
 * Handler that turns camera messages into listener calls and state updates on a ModalWebView. A
 * what of 0 reports camera off, and a what of 1 reports camera on and then calls cameraStarted.
 */
package me.lorlato.internal.modal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import me.lorlato.internal.dialog.DebugConfig;

final class CameraHandler extends Handler {

  private ModalWebView owner;

  CameraHandler(final ModalWebView owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void handleMessage(final Message msg) {
    switch(msg.what) {
      case 0:
        if (owner.cameraListener != null) {
          owner.cameraListener.onCameraDisabled();
        }
        owner.sendState("camera=off");
        break;

      case 1:
        if (owner.cameraListener != null) {
          owner.cameraListener.onCameraEnabled();
        }
        owner.sendState("camera=on");
        owner.cameraStarted();
        break;
    }

    // Every message is logged when debugging, including unrecognised what values, which otherwise
    // do nothing.
    if (DebugConfig.DEBUG) {
      Log.d("KiipWebView", msg.toString());
    }
  }
}
