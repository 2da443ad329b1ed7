package com.tornelix.pigment.ads;

/**
 * Represents the different types of ads.
 */
public enum AdType {
  /**
   * Declaration order fixes the ordinals, so reordering changes ordinal() and compareTo results.
   */
  REWARD_VIDEO,
  INTERSTITIAL;
}
