// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient,
// 2.x-3.0 API), which no reachable registry serves. Part of a billing service that owns nothing and
// never sells: see BillingClient.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
