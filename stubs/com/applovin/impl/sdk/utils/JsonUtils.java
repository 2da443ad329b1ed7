// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// The SDK's JSON helpers. The copied classes called them on androidx.recyclerview.R$dimen (where the
// shrinker had moved them); they now call this class.
package com.applovin.impl.sdk.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
  private JsonUtils() {
  }

  public static String b(JSONObject json, String key, String defaultValue, Object sdk) {
    return json != null && json.has(key) && !json.isNull(key) ? json.optString(key, defaultValue) : defaultValue;
  }

  public static JSONObject b(JSONObject json, String key, JSONObject defaultValue, Object sdk) {
    JSONObject value = json != null ? json.optJSONObject(key) : null;
    return value != null ? value : defaultValue;
  }

  public static JSONArray b(JSONObject json, String key, JSONArray defaultValue, Object sdk) {
    JSONArray value = json != null ? json.optJSONArray(key) : null;
    return value != null ? value : defaultValue;
  }

  /** Adds the array's items to the list, as strings. */
  public static List<String> b(JSONArray array, List<String> list) throws JSONException {
    for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
    return list;
  }

  public static void b(JSONObject json, String key, long value, Object sdk) {
    put(json, key, value);
  }

  public static void a(JSONObject json, String key, String value, Object sdk) {
    put(json, key, value);
  }

  public static void a(JSONObject json, String key, JSONArray value, Object sdk) {
    put(json, key, value);
  }

  public static Map<String, String> a(JSONObject json) throws JSONException {
    Map<String, String> map = new HashMap<>();
    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
      String key = keys.next();
      map.put(key, String.valueOf(json.get(key)));
    }
    return map;
  }

  private static void put(JSONObject json, String key, Object value) {
    if (json == null) return;
    try {
      json.put(key, value);
    } catch (JSONException e) {
      Log.e("JsonUtils", "Failed to put JSON property for key = " + key, e);
    }
  }
}
