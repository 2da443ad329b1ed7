// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// One row of the debugger list.
package com.applovin.impl.mediation.debugger.item;

import android.text.SpannedString;

public class c {
  /** The row type. */
  public a a_3;
  public SpannedString b;
  public SpannedString c;
  /** Text and detail text colors. */
  public int d = 0xFF000000;
  public int e = 0xFF000000;

  public c(a type) {
    this.a_3 = type;
  }

  /** Clickable. */
  public boolean b() {
    return false;
  }

  public SpannedString c() {
    return b;
  }

  public String d() {
    return c != null ? c.toString() : null;
  }

  /** Icon resource, 0 for none. */
  public int i() {
    return 0;
  }

  /** Detail icon resource, 0 for none, and its color. */
  public int k() {
    return 0;
  }

  public int l() {
    return 0;
  }

  public enum a {
    SECTION(0),
    SIMPLE(1),
    DETAIL(2),
    RIGHT_DETAIL(3),
    COUNT(4);

    private final int value;

    a(int value) {
      this.value = value;
    }

    public int a() {
      return value;
    }
  }
}
