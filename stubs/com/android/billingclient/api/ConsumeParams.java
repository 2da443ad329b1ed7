// Stand-in for Play Billing's ConsumeParams (com.android.billingclient, 2.x-3.0 API), which no
// reachable registry serves. Part of a billing service that owns nothing and never sells: see
// BillingClient.
package com.android.billingclient.api;

public final class ConsumeParams {
  private final String purchaseToken;

  private ConsumeParams(String purchaseToken) {
    this.purchaseToken = purchaseToken;
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private String purchaseToken;

    private Builder() {
    }

    public Builder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }

    public ConsumeParams build() {
      return new ConsumeParams(purchaseToken);
    }
  }
}
