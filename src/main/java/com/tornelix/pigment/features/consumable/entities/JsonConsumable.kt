/*
 * Models three JSON consumable shapes as variants of one sealed class, each passing its own
 * ConsumableType constant to the parent and each given a Moshi-generated adapter.
 */
package com.tornelix.pigment.features.consumable.entities

import com.squareup.moshi.JsonClass

/**
 * The type argument is only a constructor parameter and is not kept as a property.
 */
sealed class JsonConsumable(type: ConsumableType) {

  @JsonClass(generateAdapter = true)
  data class Banner(
    val text: String?,
    val sku: String,
    val backgroundColor: String?,
    val textColor: String?,
    val backgroundImageUrl: String?
  ) : JsonConsumable(ConsumableType.banner)

  /**
   * Item is the only variant with a required icon URL and a reward count.
   */
  @JsonClass(generateAdapter = true)
  data class Item(
    val iconUrl: String,
    val title: String,
    val sku: String,
    val reward: Long,
    val textColor: String?,
    val backgroundColor: String?,
    val backgroundImageUrl: String?
  ) : JsonConsumable(ConsumableType.item)


  @JsonClass(generateAdapter = true)
  data class Reward(
    val iconUrl: String?,
    val title: String,
    val textColor: String?,
    val backgroundColor: String?,
    val backgroundImageUrl: String?
  ) : JsonConsumable(ConsumableType.reward)

}
