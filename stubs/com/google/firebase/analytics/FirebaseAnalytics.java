// Stand-in for Firebase's FirebaseAnalytics (com.google.firebase:firebase-analytics), which no
// reachable registry serves. Sends nothing anywhere; like the SDK with verbose logging on, it writes
// each event and user property to logcat under the tag "FA".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
  private FirebaseAnalytics() {
  }

  public static FirebaseAnalytics getInstance(Context context) {
    return new FirebaseAnalytics();
  }

  public void logEvent(String name, Bundle params) {
    Log.v("FA", "Logging event: " + name + ", " + params);
  }

  public void setUserProperty(String name, String value) {
    Log.v("FA", "Setting user property: " + name + ", " + value);
  }

  public static class Event {
    public static final String BEGIN_CHECKOUT = "begin_checkout";
    public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
    public static final String PRESENT_OFFER = "present_offer";
    public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";

    protected Event() {
    }
  }

  public static class Param {
    public static final String CONTENT_TYPE = "content_type";
    public static final String CURRENCY = "currency";
    public static final String ITEM_ID = "item_id";
    public static final String ITEM_NAME = "item_name";
    public static final String ORIGIN = "origin";
    public static final String PRICE = "price";
    public static final String SEARCH_TERM = "search_term";
    public static final String SOURCE = "source";
    public static final String VALUE = "value";

    protected Param() {
    }
  }
}
