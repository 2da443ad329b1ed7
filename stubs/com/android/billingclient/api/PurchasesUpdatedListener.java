// Stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient, 2.x-3.0 API),
// which no reachable registry serves. Part of a billing service that owns nothing and never sells:
// see BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
