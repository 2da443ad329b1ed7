// Stand-in for Play Billing's Purchase (com.android.billingclient, 2.x-3.0 API: one sku per
// purchase), which no reachable registry serves. The stand-in BillingClient never makes one;
// only tests do, through BillingClient.testPurchases.
package com.android.billingclient.api;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
  private final String originalJson;
  private final JSONObject json;

  /**
   * Reads the store's JSON for a purchase: productId, orderId, purchaseToken, purchaseTime,
   * acknowledged, and purchaseState (4 means pending, anything else purchased).
   */
  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    this.originalJson = jsonPurchaseInfo;
    this.json = new JSONObject(jsonPurchaseInfo);
  }

  public String getSku() {
    return json.optString("productId");
  }

  public String getOrderId() {
    return json.optString("orderId");
  }

  public String getPurchaseToken() {
    return json.optString("purchaseToken");
  }

  public long getPurchaseTime() {
    return json.optLong("purchaseTime");
  }

  public int getPurchaseState() {
    return json.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
  }

  public boolean isAcknowledged() {
    return json.optBoolean("acknowledged", true);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Purchase && originalJson.equals(((Purchase) other).originalJson);
  }

  @Override
  public int hashCode() {
    return originalJson.hashCode();
  }

  @Override
  public String toString() {
    return "Purchase. Json: " + originalJson;
  }

  public @interface PurchaseState {
    int UNSPECIFIED_STATE = 0;
    int PURCHASED = 1;
    int PENDING = 2;
  }

  public static class PurchasesResult {
    private final BillingResult billingResult;
    private final List<Purchase> purchasesList;

    public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
      this.billingResult = billingResult;
      this.purchasesList = purchasesList;
    }

    public int getResponseCode() {
      return billingResult.getResponseCode();
    }

    public List<Purchase> getPurchasesList() {
      return purchasesList;
    }
  }
}
