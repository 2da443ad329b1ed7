// Stand-in for Play Billing's BillingFlowParams (com.android.billingclient, 2.x-3.0 API), which no
// reachable registry serves. Part of a billing service that owns nothing and never sells: see
// BillingClient.
package com.android.billingclient.api;

public final class BillingFlowParams {
  private final SkuDetails skuDetails;

  private BillingFlowParams(SkuDetails skuDetails) {
    this.skuDetails = skuDetails;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private SkuDetails skuDetails;

    private Builder() {
    }

    public Builder setSkuDetails(SkuDetails skuDetails) {
      this.skuDetails = skuDetails;
      return this;
    }

    public BillingFlowParams build() {
      return new BillingFlowParams(skuDetails);
    }
  }
}
