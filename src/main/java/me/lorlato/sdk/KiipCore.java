package me.lorlato.sdk;

import android.app.Application;

import me.lorlato.internal.dialog.KiipImpl;

/**
 * Core entry point of the SDK.
 *
 * Call {@link KiipCore#init(Application, String, String)} with the app key
 * and secret before using {@link KiipCore#getInstance()}.
 *
 * @see RequestCallback
 * @see StatusCallback
 */
public abstract class KiipCore {
  /**
   * Null until init runs, and never cleared after that.
   */
  private static KiipCore instance;

  /**
   * Get the shared instance of KiipCore.
   * 
   * @return The shared instance, or null if init has not been called.
   */
  public static KiipCore getInstance() {
    return (instance);
  }

  /**
   * Initialize the SDK. Later calls keep the first instance.
   * 
   * @param app
   *        Application that uses the SDK.
   * @param key
   *        App key.
   * @param secret
   *        App secret.
   */
  public static void init(Application app, String key, String secret) {
    // Only the first call takes effect. A different key or secret passed later is never applied.
    if (instance == null) {
      // Since KiipCore is abstract, the object returned is a subclass instance, and it receives
      // the app, key and secret.
      instance = KiipImpl.create(app, key, secret);
    }
  }

  /**
   * Protected so that only subclasses can construct an instance. Callers go through init and
   * getInstance.
   */
  protected KiipCore()
  {}

  /**
   * Request a moment for the given trigger.
   * 
   * @param trigger
   *        Trigger identifier for moment.
   * @param callback
   *        Handle Kiip response.
   */
  public abstract void fetchMoment(String trigger, RequestCallback callback);

  /**
   * Report a changed amount for the given trigger.
   * 
   * @param trigger
   *        Trigger identifier for event.
   * @param delta
   *        Amount change in balance.
   * @param callback
   *        Handle Kiip response.
   */
  public abstract void sendAmount(String trigger, double delta, RequestCallback callback);

  /**
   * Whether a dialog can be shown for this callback.
   * 
   * @param callback
   *          Handle Kiip response.
   * @return True if a dialog can be shown.
   */
  public abstract boolean canShow(RequestCallback callback);

  /**
   * Whether a dialog can be dismissed for this callback.
   *
   * @param callback
   *          Handle Kiip response.
   * @return True if a dialog can be dismissed.
   */
  public abstract boolean canDismiss(RequestCallback callback);

  /**
   * Report reward results.
   *
   * @param state
   *        Reward state.
   * @param amounts
   *        Reward amounts.
   */
  public abstract void reportResults(int state, int[] amounts);

  /**
   * Enable or disable the SDK.
   *
   * @param enable
   *        If true enable all actions otherwise disable all actions.
   */
  public abstract void setEnabled(Boolean enable);

  /**
   * Set a listener for server status codes.
   *
   * @param callback
   *        Listener for status codes.
   */
  public abstract void setStatusListener(StatusCallback callback);
}
