/*
 * Pairs a billing library Purchase with a Long reward value.
 */
package com.tornelix.pigment.features.consumable

import com.android.billingclient.api.Purchase

data class PurchaseReward(
  val purchase: Purchase,
  val reward: Long
)
