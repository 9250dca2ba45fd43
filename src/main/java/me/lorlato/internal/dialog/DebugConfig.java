package me.lorlato.internal.dialog;

/**
 * Build switch for the SDK's debug logging.
 */
public final class DebugConfig {
  public static final boolean DEBUG = false;
}
