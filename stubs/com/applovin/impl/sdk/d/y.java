// Stands in for the AppLovin SDK (com.applovin:applovin-sdk), which no reachable registry serves.
// Only the members that the copied com.applovin.impl classes use; it reaches no ad network and
// shows or pays nothing.
// A request task of the older classes. Nothing is sent: running it reports failure (-1).
package com.applovin.impl.sdk.d;

import com.applovin.impl.sdk.k;

public abstract class y<T> extends a {
  public final com.applovin.impl.sdk.network.b<T> e;
  /** Retry count and retry delay settings. */
  public com.applovin.impl.sdk.b.b<Integer> f;
  public com.applovin.impl.sdk.b.b<Integer> g_2;

  public y(com.applovin.impl.sdk.network.b<T> request, k sdk, boolean isBackground) {
    super("TaskRepeatRequest", sdk, isBackground);
    this.e = request;
  }

  @Override
  public void run() {
    a(-1);
  }

  public abstract void a(T response, int statusCode);

  public abstract void a(int statusCode);
}
