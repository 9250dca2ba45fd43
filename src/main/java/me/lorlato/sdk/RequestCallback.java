package me.lorlato.sdk;

/**
 * Call with to receive Kiip moment results.
 *
 */
public interface RequestCallback {
  /**
   * Called with the dialog to show.
   *
   * You can call KiipDialog.show() if you want to show it.
   *
   * @param dialog
   *        Dialog for the user to look at.
   */
  public void onSuccess(KiipDialog dialog);

  /**
   * General error callback for things gone wrong.
   *
   * @param e
   *        Informative error you got.
   */
  public void onError(Exception e);
}
