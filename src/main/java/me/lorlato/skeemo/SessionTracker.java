/*
 * Keeps one static tracker shared by every call, assigned from an Activity in the constructor.
 * startSession, endSession and trackEvent all dereference it, so an instance must be created
 * first. Session start and end also notify Flurry, the start using the key from Utils.
 */
package me.lorlato.skeemo;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.ak;
import com.google.analytics.tracking.android.o;

public final class SessionTracker {

	private static long startTime = 0L;
	private static o tracker;

	public SessionTracker(Activity activity) {
		tracker = o.a((Context) activity);
	}

	public static void startSession(Activity activity) {
		tracker.a(activity);
		trackEvent("session", "started");
		FlurryAgent.onStartSession(activity, Utils.getFlurryApiKey());
	}

	public static void endSession(Activity activity) {
		tracker.a();
		trackEvent("session", "stopped");
		FlurryAgent.onEndSession(activity);
	}

	public static void trackEvent(String category, String action) {
		// Every event is sent with a null label and a value of 0.
		tracker.a(ak.a(category, action, null, Long.valueOf(0L)).a());
	}
}
