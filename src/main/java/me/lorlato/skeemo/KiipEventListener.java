/*
 * Turns poptart dialog, notification and modal callbacks into analytics events. Each callback logs
 * one Flurry event and then passes a category/action pair to SessionTracker.trackEvent. trackEvent
 * uses the static tracker that only the SessionTracker constructor assigns, so a SessionTracker
 * must be constructed before any of these callbacks fire.
 */
package me.lorlato.skeemo;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

import me.lorlato.sdk.OnClickedListener;
import me.lorlato.sdk.OnDismissedListener;
import me.lorlato.sdk.OnLoadedListener;
import me.lorlato.sdk.OnShownListener;
import me.lorlato.sdk.Reloadable;

/**
 * Logs poptart, notification and modal events to Flurry and the {@link SessionTracker}.
 */
public final class KiipEventListener implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, OnLoadedListener, OnClickedListener, Reloadable, OnShownListener, OnDismissedListener {

	@Override
	public void onShow(DialogInterface dialog) {
		FlurryAgent.logEvent("onPoptartShow");
		SessionTracker.trackEvent("poptart", "show");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		FlurryAgent.logEvent("onPoptartDismiss");
		SessionTracker.trackEvent("poptart", "dismiss");
	}

	@Override
	public void onLoaded() {
		FlurryAgent.logEvent("onNotificationShow");
		SessionTracker.trackEvent("notification", "show");
	}

	@Override
	public void onClicked() {
		FlurryAgent.logEvent("onNotificationClick");
		SessionTracker.trackEvent("notification", "click");
	}

	/**
	 * The Reloadable callback is the one that records the notification dismissal, under both
	 * Flurry and the "notification"/"dismiss" pair.
	 */
	@Override
	public void reload() {
		FlurryAgent.logEvent("onNotificationDismiss");
		SessionTracker.trackEvent("notification", "dismiss");
	}

	@Override
	public void onShown() {
		FlurryAgent.logEvent("onModalShow");
		SessionTracker.trackEvent("modal", "show");
	}

	/**
	 * Ends the mapping: modal show and dismiss use the "modal" category, matching the poptart and
	 * notification pairs above.
	 */
	@Override
	public void onDismissed() {
		FlurryAgent.logEvent("onModalDismiss");
		SessionTracker.trackEvent("modal", "dismiss");
	}
}
