/*
 * Maps AdUnit placements to ad unit ids, parsed once at construction from the JSON object in the
 * and_ad_unit_ids config entry.
 */
package com.tornelix.pigment.ads

import com.tornelix.pigment.config.Config
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import timber.log.Timber

class ConfigAdUnits : AdUnits {

  val units: Map<String, String>

  constructor(config: Config) {
    val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    // Any failure, including fromJson returning null, falls back to a built-in map keyed by both
    // AdUnit names.
    units = try {
      Moshi.Builder()
          .build()
          .adapter<Map<String, String>>(type)
          .fromJson(config.getString("and_ad_unit_ids"))!!
    } catch (e: Exception) {
      Timber.e(e, "Failed to parse ad unit ids, using defaults.")
      mapOf(
          AdUnit.PageUnlock.name to "ca-app-pub-0000000000000000/0000000001",
          AdUnit.Interstitial.name to "ca-app-pub-0000000000000000/0000000002"
      )
    }
  }

  override fun adUnitId(unit: AdUnit): String {
    // Names absent from the parsed map fall back to an id chosen by the unit's AdType.
    return units[unit.name] ?: when (unit.type) {
      AdType.REWARD_VIDEO -> "ca-app-pub-0000000000000000/0000000001"
      AdType.INTERSTITIAL -> "ca-app-pub-0000000000000000/0000000002"
    }
  }

}
