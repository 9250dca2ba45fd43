package me.lorlato.internal.modal;

import me.lorlato.sdk.AdDialog;

/**
 * NotificationPreloadCallback calls this with a null exception after caching the bitmap.
 */
public interface PreloadListener {
	public void onResult(AdDialog dialog, Exception exception);
}
