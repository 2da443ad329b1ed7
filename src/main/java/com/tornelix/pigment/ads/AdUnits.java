package com.tornelix.pigment.ads;

/**
 * Returns the ad unit ID for the given ad unit.
 */
public interface AdUnits {
  /**
   * The returned ID is the string form RewardAd.loadAdUnit takes.
   */
  String adUnitId(AdUnit adUnit);
}
