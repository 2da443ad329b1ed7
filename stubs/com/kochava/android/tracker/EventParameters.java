// Stand-in for the Kochava tracker SDK (com.kochava.android.tracker), which no registry serves: an attribution and
// analytics service, so it records and sends nothing. Only the members the app calls.
package com.kochava.android.tracker;

import org.json.JSONException;
import org.json.JSONObject;

/** The values of a standard event, gathered in its payload. */
public class EventParameters {

  public final EventType eventType;
  public final JSONObject valuePayload = new JSONObject();

  public EventParameters(EventType eventType) {
    this.eventType = eventType;
  }

  public EventParameters contentId(String contentId) {
    return put("content_id", contentId);
  }

  public EventParameters name(String name) {
    return put("name", name);
  }

  public EventParameters price(float price) {
    return put("price", (double) price);
  }

  public EventParameters currency(String currency) {
    return put("currency", currency);
  }

  public EventParameters orderId(String orderId) {
    return put("order_id", orderId);
  }

  public EventParameters itemAddedFrom(String itemAddedFrom) {
    return put("item_added_from", itemAddedFrom);
  }

  private EventParameters put(String key, Object value) {
    try {
      valuePayload.put(key, value);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return this;
  }
}
