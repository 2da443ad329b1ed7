/*
 * Sealed set of outcomes: page unlocked, insufficient funds, a consumable chosen by SKU, or coins
 * added in a given amount.
 */
package com.tornelix.pigment.features.consumable

sealed class ConsumableListViewEvent {
  object PageUnlocked : ConsumableListViewEvent()
  object InsufficientFunds : ConsumableListViewEvent()
  data class ConsumableSelected(val sku: String) : ConsumableListViewEvent()
  data class CoinsAdded(val amountAdded: Long) : ConsumableListViewEvent()
}
