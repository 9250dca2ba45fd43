// Stand-in for the Google Analytics event builder, under the obfuscated name the game calls (ak).
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event hit: category, action, label and value. Null fields are left out of the map.
 */
public final class ak {

    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    private ak() {
    }

    /** An event with these fields; any may be null. */
    public static ak a(String category, String action, String label, Long value) {
        ak event = new ak();
        event.put("category", category);
        event.put("action", action);
        event.put("label", label);
        event.put("value", value == null ? null : value.toString());
        return event;
    }

    /** The hit as a map, for o.a(Map). */
    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(fields);
    }

    private void put(String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }
}
