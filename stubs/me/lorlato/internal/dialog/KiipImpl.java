// Stand-in for the ad network behind KiipCore (the server and its renderer are not rebuilt).
package me.lorlato.internal.dialog;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.lorlato.sdk.AdCreative;
import me.lorlato.sdk.AdEventSource;
import me.lorlato.sdk.KiipCore;
import me.lorlato.sdk.OnClickedListener;
import me.lorlato.sdk.OnDismissedListener;
import me.lorlato.sdk.OnLoadedListener;
import me.lorlato.sdk.OnShownListener;
import me.lorlato.sdk.Reloadable;
import me.lorlato.sdk.RequestCallback;
import me.lorlato.sdk.StatusCallback;

/**
 * The KiipCore that KiipCore.init creates. Disabled, it answers every request at once with no
 * reward. Enabled, it answers moments and amounts with a plain reward dialog for the trigger, and
 * the session's canShow and canDismiss with no reward. OK on a reward is its click: the creative's
 * clicked listener hears it, and the status listener hears one taken reward (1).
 */
public final class KiipImpl extends KiipCore {

  private static final String TAG = "KiipImpl";

  private final String key;
  private final String secret;
  private boolean enabled = true;
  private StatusCallback statusListener;

  private KiipImpl(String key, String secret) {
    this.key = key;
    this.secret = secret;
    Log.i(TAG, "init, key " + (key == null ? "none" : "given") + ", secret " + (secret == null ? "none" : "given"));
  }

  /**
   * Called by KiipCore.init. The key and secret may be null.
   */
  public static KiipCore create(Application app, String key, String secret) {
    return new KiipImpl(key, secret);
  }

  @Override
  public void fetchMoment(String trigger, RequestCallback callback) {
    Log.i(TAG, "moment " + trigger + (enabled ? "" : " (disabled)"));
    answer(callback, trigger, "You earned a reward!");
  }

  @Override
  public void sendAmount(String trigger, double delta, RequestCallback callback) {
    Log.i(TAG, "amount " + delta + " for " + trigger + (enabled ? "" : " (disabled)"));
    answer(callback, trigger, "You earned a reward for " + (long) delta + "!");
  }

  /**
   * A null callback gets nothing; otherwise onSuccess, with null while disabled.
   */
  private void answer(RequestCallback callback, String trigger, String body) {
    if (callback != null) {
      callback.onSuccess(enabled ? new RewardDialog(this, trigger, body) : null);
    }
  }

  /**
   * The session has no reward: a callback gets onSuccess(null) at once.
   */
  @Override
  public boolean canShow(RequestCallback callback) {
    if (callback != null) {
      callback.onSuccess(null);
    }
    return enabled;
  }

  /**
   * The session's end has no reward either: answered as canShow.
   */
  @Override
  public boolean canDismiss(RequestCallback callback) {
    return canShow(callback);
  }

  @Override
  public void reportResults(int state, int[] amounts) {
    Log.i(TAG, "results " + state + ", " + (amounts == null ? 0 : amounts.length) + " amounts");
  }

  /**
   * Null counts as disabled.
   */
  @Override
  public void setEnabled(Boolean enable) {
    enabled = Boolean.TRUE.equals(enable);
    Log.i(TAG, enabled ? "enabled" : "disabled");
  }

  @Override
  public void setStatusListener(StatusCallback callback) {
    statusListener = callback;
  }

  /**
   * A reward: the trigger, a line of text and one button that closes it, shown in the SDK's
   * full-screen dialog. Its config and layout hear when it is shown and dismissed, and its
   * OnDismissListener (the queue's) hears the dismissal with this dialog.
   */
  static final class RewardDialog extends me.lorlato.sdk.KiipDialog {

    private final KiipImpl core;
    private final String trigger;
    private final String body;
    private AdCreative config;
    private final Events layout = new Events();
    private DialogInterface.OnDismissListener dismissListener;
    private Screen screen;

    RewardDialog(KiipImpl core, String trigger, String body) {
      this.core = core;
      this.trigger = trigger;
      this.body = body;
      config = new Creative(trigger, body);
    }

    @Override
    public AdEventSource getLayout() {
      return layout;
    }

    @Override
    public AdCreative getConfig() {
      return config;
    }

    /**
     * Replaces the config; null leaves none (the screen still shows the trigger and text).
     */
    @Override
    public void setCallback(AdCreative config) {
      this.config = config;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
      dismissListener = listener;
    }

    @Override
    public boolean isShowing() {
      return screen != null && screen.isShowing();
    }

    /**
     * Shows the reward on the context, which must be an activity. Does nothing while it is
     * already showing. There is no animation.
     */
    @Override
    public void show(Context context, boolean animate) {
      if (isShowing()) {
        return;
      }
      screen = new Screen(context, this);
      screen.show();
      if (config instanceof Creative && ((Creative) config).loaded != null) {
        ((Creative) config).loaded.onLoaded();
      }
      if (layout.shown != null) {
        layout.shown.onShown();
      }
    }

    @Override
    public void cancel() {
      dismiss();
    }

    @Override
    public void dismiss() {
      if (screen != null) {
        screen.dismiss();
      }
    }

    /**
     * OK: the creative's clicked listener, then the status listener with one taken reward.
     */
    void take() {
      if (config instanceof Creative && ((Creative) config).clicked != null) {
        ((Creative) config).clicked.onClicked();
      }
      if (core.statusListener != null) {
        core.statusListener.onStatus(1);
      }
    }

    /**
     * Called once by the screen when it goes away.
     */
    void onScreenDismissed(Screen gone) {
      if (gone != screen) {
        return;
      }
      screen = null;
      if (layout.dismissed != null) {
        layout.dismissed.onDismissed();
      }
      if (config instanceof Creative && ((Creative) config).reload != null) {
        ((Creative) config).reload.reload();
      }
      DialogInterface.OnDismissListener listener = dismissListener;
      if (listener != null) {
        listener.onDismiss(this);
      }
    }
  }

  /**
   * The SDK's full-screen dialog with the trigger, the text and an OK button, built in code.
   * Its dismissal is reported to the reward at once.
   */
  static final class Screen extends KiipDialog {

    private final RewardDialog reward;

    Screen(Context context, RewardDialog reward) {
      super(context);
      this.reward = reward;
      LinearLayout content = new LinearLayout(context);
      content.setOrientation(LinearLayout.VERTICAL);
      content.setGravity(Gravity.CENTER);
      content.setBackgroundColor(Color.argb(204, 0, 0, 0));
      content.addView(text(context, reward.trigger, 24));
      content.addView(text(context, reward.body, 16));
      Button close = new Button(context);
      close.setText("OK");
      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          reward.take();
          dismiss();
        }
      });
      content.addView(close);
      setContentView(content);
    }

    private static TextView text(Context context, String s, int sp) {
      TextView view = new TextView(context);
      view.setText(s);
      view.setTextSize(sp);
      view.setTextColor(Color.WHITE);
      view.setGravity(Gravity.CENTER);
      return view;
    }

    @Override
    public void dismiss() {
      super.dismiss();
      reward.onScreenDismissed(this);
    }
  }

  /**
   * The reward's config: trigger as title, a body, no icon, and the listeners it was given.
   */
  static final class Creative extends AdCreative {

    private final String title;
    private final String body;
    Reloadable reload;
    OnClickedListener clicked;
    OnLoadedListener loaded;

    Creative(String title, String body) {
      this.title = title;
      this.body = body;
    }

    @Override
    public String getTitle() {
      return title;
    }

    @Override
    public String getBody() {
      return body;
    }

    @Override
    public Bitmap getIcon() {
      return null;
    }

    @Override
    public void setCallback(Reloadable callback) {
      reload = callback;
    }

    @Override
    public void setOnClickedListener(OnClickedListener listener) {
      clicked = listener;
    }

    @Override
    public void setOnLoadedListener(OnLoadedListener listener) {
      loaded = listener;
    }
  }

  /**
   * The reward's layout: the shown and dismissed listeners it was given.
   */
  static final class Events extends AdEventSource {

    OnShownListener shown;
    OnDismissedListener dismissed;

    @Override
    public void setOnShownListener(OnShownListener listener) {
      shown = listener;
    }

    @Override
    public void setOnDismissedListener(OnDismissedListener listener) {
      dismissed = listener;
    }
  }
}
