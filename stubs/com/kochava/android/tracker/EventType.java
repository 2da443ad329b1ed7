// Stand-in for the Kochava tracker SDK (com.kochava.android.tracker), which no registry serves: an attribution and
// analytics service, so it records and sends nothing. Only the members the app calls.
package com.kochava.android.tracker;

/** The kinds of standard event. */
public enum EventType {
  Purchase
}
