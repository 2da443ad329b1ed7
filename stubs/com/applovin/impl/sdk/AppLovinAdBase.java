// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
package com.applovin.impl.sdk;

public class AppLovinAdBase {
  public enum Source {
    UNKNOWN
  }

  private final long createdAtMillis = System.currentTimeMillis();

  public Source getSource() {
    return Source.UNKNOWN;
  }

  public long getCreatedAtMillis() {
    return createdAtMillis;
  }

  public long getFetchLatencyMillis() {
    return 0L;
  }

  public long getFetchResponseSize() {
    return 0L;
  }
}
