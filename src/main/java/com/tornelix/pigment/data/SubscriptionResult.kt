/*
 * Pairs an item with its authorization flag, optional product details and order id.
 */
package com.tornelix.pigment.data

data class SubscriptionResult<out T : Purchasable>(
  val item: T,
  val authorized: Boolean,
  val productDetails: ProductDetails? = null,
  val orderId: String? = null)
