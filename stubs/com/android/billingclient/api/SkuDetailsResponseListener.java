// Stand-in for Play Billing's SkuDetailsResponseListener (com.android.billingclient, 2.x-3.0 API),
// which no reachable registry serves. Part of a billing service that owns nothing and never sells:
// see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
  void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
