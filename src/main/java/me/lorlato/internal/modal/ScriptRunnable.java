package me.lorlato.internal.modal;

import android.os.Build;

final class ScriptRunnable implements Runnable {

  private SensorScriptBridge owner;
  private String script;

  ScriptRunnable(final SensorScriptBridge owner, final String script) {
    this.owner = owner;
    this.script = script;
  }

  @Override
  public final void run() {
    // evaluateJavascript needs API 19; earlier versions pass the script to loadUrl as a javascript:
    // URL.
    if (Build.VERSION.SDK_INT < 19) {
      owner.webView.loadUrl("javascript:" + script);
    } else {
      owner.webView.evaluateJavascript(script, null);
    }
  }

}
