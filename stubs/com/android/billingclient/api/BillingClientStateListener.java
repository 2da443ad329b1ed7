// Stand-in for Play Billing's BillingClientStateListener (com.android.billingclient, 2.x-3.0 API),
// which no reachable registry serves. Part of a billing service that owns nothing and never sells:
// see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);

  void onBillingServiceDisconnected();
}
