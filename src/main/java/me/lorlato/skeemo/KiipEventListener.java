package me.lorlato.skeemo;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

import me.lorlato.sdk.aa;
import me.lorlato.sdk.v;
import me.lorlato.sdk.w;
import me.lorlato.sdk.y;
import me.lorlato.sdk.z;

/**
 * Logs poptart, notification and modal events to Flurry and the {@link SessionTracker}.
 */
public final class KiipEventListener implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, aa, v, w, y, z {

	/**
	 * Every callback sends one event to Flurry and one to SessionTracker, so a SessionTracker must
	 * already have been constructed when these fire.
	 */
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

	/**
	 * Flurry names and SessionTracker category/action pairs are kept in step; changing one side
	 * splits the reports.
	 */
	@Override
	public void e() {
		FlurryAgent.logEvent("onNotificationShow");
		SessionTracker.trackEvent("notification", "show");
	}

	@Override
	public void c() {
		FlurryAgent.logEvent("onNotificationClick");
		SessionTracker.trackEvent("notification", "click");
	}

	@Override
	public void d() {
		FlurryAgent.logEvent("onNotificationDismiss");
		SessionTracker.trackEvent("notification", "dismiss");
	}

	@Override
	public void b() {
		FlurryAgent.logEvent("onModalShow");
		SessionTracker.trackEvent("modal", "show");
	}

	@Override
	public void a() {
		FlurryAgent.logEvent("onModalDismiss");
		SessionTracker.trackEvent("modal", "dismiss");
	}
}
