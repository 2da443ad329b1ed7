// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk.ad;

public class f {
  /** Why zones were flushed. */
  public enum b {
    UNKNOWN_ZONE("0", "unknown zone");

    private final String code;
    private final String reason;

    b(String code, String reason) {
      this.code = code;
      this.reason = reason;
    }

    public String a() {
      return code;
    }

    public String b() {
      return reason;
    }
  }
}
