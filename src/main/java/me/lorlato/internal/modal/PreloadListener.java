/*
 * Callback given a preloaded dialog and an exception, which is null on success.
 */
package me.lorlato.internal.modal;

import me.lorlato.sdk.KiipDialog;

public interface PreloadListener {
	public void onResult(KiipDialog dialog, Exception exception);
}
