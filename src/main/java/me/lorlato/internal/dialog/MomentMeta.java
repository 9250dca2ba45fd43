/*
 * Turns moment metadata into a JSONObject; as written, the result always comes back empty,
 * whatever is passed.
 */
package me.lorlato.internal.dialog;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MomentMeta {
  private static final String[] actions = {
    "action_save",
    "action_send",
    "action_share",
    "action_search",
    "action_purchase",
    "action_completion",
    "action_update",
    "action_input",
    "action_tap"
  };

  public static JSONObject toJson(MomentMeta meta) {

    JSONObject json = new JSONObject();

    // A null meta is logged and gives an empty object rather than null.
    if (meta == null) {
      Log.e("KiipMomentMeta", "Couldn't send Meta Data");
      return json;
    }
    
    try {
      // JSONObject.put with a null value removes the key, so the object stays empty.
      json.put("action", null);
    } catch (JSONException e) {
      Log.e("KiipMomentMeta", "Couldn't create Meta Data JSON", e);
    }

    return json;
  }
}
