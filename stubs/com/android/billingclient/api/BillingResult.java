// Stand-in for Play Billing's BillingResult (com.android.billingclient, 2.x-3.0 API), which no
// reachable registry serves. Part of a billing service that owns nothing and never sells: see
// BillingClient.
package com.android.billingclient.api;

public final class BillingResult {
  private final int responseCode;

  private BillingResult(int responseCode) {
    this.responseCode = responseCode;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private int responseCode;

    private Builder() {
    }

    public Builder setResponseCode(int responseCode) {
      this.responseCode = responseCode;
      return this;
    }

    public BillingResult build() {
      return new BillingResult(responseCode);
    }
  }
}
