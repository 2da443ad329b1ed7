/*
 * Sealed set of row kinds for the consumable list. Each case carries only its display data: an
 * unlock row, a purchasable consumable with SKU, reward and price, a banner tied to a SKU, and a
 * reward row.
 */
package com.tornelix.pigment.features.consumable

import androidx.annotation.ColorInt

sealed class ConsumableListItem {

  data class Unlock(
    val purchaseCost: Long,
    val canUnlock: Boolean
  ) : ConsumableListItem()

  /**
   * Colors and image URLs are nullable, so any of them may be left unset for a row.
   */
  data class Consumable(
    val title: String,
    val iconUrl: String?,
    val sku: String,
    val reward: Long,
    val price: String,
    @ColorInt val textColor: Int?,
    @ColorInt val backgroundColor: Int?,
    val backgroundImageUrl: String?
  ) : ConsumableListItem()

  data class Banner(
    val sku: String,
    val text: String?,
    @ColorInt val textColor: Int?,
    @ColorInt val backgroundColor: Int?,
    val backgroundImageUrl: String?
  ) : ConsumableListItem()

  data class Reward(
    val title: String,
    val iconUrl: String?,
    @ColorInt val textColor: Int?,
    @ColorInt val backgroundColor: Int?,
    val backgroundImageUrl: String?
  ) : ConsumableListItem()
}
