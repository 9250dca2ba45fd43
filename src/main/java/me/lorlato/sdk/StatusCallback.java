package me.lorlato.sdk;

/**
 * Call with server status response codes.
 *
 */
public interface StatusCallback {
  /**
   * Called with server status response code.
   *
   * @param statusCode
   *        Status code you have received.
   */
  public void onStatus(int statusCode);
}
