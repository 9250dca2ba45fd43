/*
 * Reacts to the three camera callbacks for a dialog, doing its own work on the dialog and then
 * forwarding the same event to the dialog's showListener. onCameraOn and onCameraOff cancel the
 * pending timeoutRunnable; onCameraOff also swaps the loading view for the web view, makes the
 * window background transparent and the dialog cancelable, and sets the page hash to #show with
 * the dialog's query parameters. onCameraReset dismisses the dialog.
 */
package me.lorlato.internal.modal;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

final class ModalShowHandler
  implements CameraCallback
{
  private ModalDialog modal;
  
  ModalShowHandler(ModalDialog modalDialog)
  {
    this.modal = modalDialog;
  }
  
  @Override
  public final void onCameraOn()
  {
    this.modal.handler.removeCallbacks(this.modal.timeoutRunnable);
    this.modal.showListener.onCameraOn();
  }
  
  @Override
  public final void onCameraOff()
  {
    this.modal.handler.removeCallbacks(this.modal.timeoutRunnable);
    this.modal.loadingView.setVisibility(View.GONE);
    this.modal.webView.setVisibility(View.VISIBLE);
    ModalDialog.access$300(this.modal, true);
    this.modal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    this.modal.setCancelable(true);
    // Query parameters are appended to the "#show" hash
    String params = "";
    if (this.modal.queryParams.size() > 0)
    {
      List list = new LinkedList<>();
      for (String key : (Set<String>) this.modal.queryParams.keySet())
      {
        try
        {
          // A pair whose encoding fails is dropped; e.g. a key a with value "x y" yields "&a=x+y",
          // making the hash "#show&a=x+y".
          list.add(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode((String) this.modal.queryParams.get(key), "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {}
      }
      params = "&" + TextUtils.join("&", list);
    }
    // evaluateJavascript exists only from API 19, so older versions load the javascript: URL
    // instead; an IllegalStateException leaves the hash unchanged.
    if (Build.VERSION.SDK_INT < 19)
    {
      this.modal.webView.loadUrl("javascript:window.location.hash=\"#show" + params + "\";");
    }
    else
    {
      try
      {
        this.modal.webView.evaluateJavascript("javascript:window.location.hash=\"#show" + params + "\";", null);
      }
      catch (IllegalStateException e) {}
    }
    this.modal.showListener.onCameraOff();
  }
  
  @Override
  public final void onCameraReset()
  {
    this.modal.dismiss();
    this.modal.showListener.onCameraReset();
  }
}
