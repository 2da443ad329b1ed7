// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms:play-services-ads, 19.x API),
// which no reachable registry serves. No ad network is reached: see MobileAds.
package com.google.android.gms.ads;

public final class AdRequest {
  private AdRequest() {
  }

  public static final class Builder {
    public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
