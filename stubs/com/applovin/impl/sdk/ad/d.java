// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// An ad spec: size, type and zone.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.k;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

public class d {
  public final AppLovinAdSize a;
  public final AppLovinAdType b;
  public final String c;

  private d(AppLovinAdSize size, AppLovinAdType type, String zoneId) {
    this.a = size;
    this.b = type;
    this.c = zoneId;
  }

  public static d a(AppLovinAdSize size, AppLovinAdType type, String zoneId, k sdk) {
    return new d(size, type, zoneId);
  }
}
