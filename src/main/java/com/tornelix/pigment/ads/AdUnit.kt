/*
 * Fixed set of ad placements, each pairing a config key name with an AdType.
 */
package com.tornelix.pigment.ads

sealed class AdUnit(val name: String, val type: AdType) {

  object PageUnlock : AdUnit("page_unlock", AdType.REWARD_VIDEO)
  object Interstitial : AdUnit("editor_interstitial", AdType.INTERSTITIAL)
}
