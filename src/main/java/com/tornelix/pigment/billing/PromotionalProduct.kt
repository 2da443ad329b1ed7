/*
 * Pairs a SKU with an expiration in seconds, with a Moshi adapter generated for it.
 */
package com.tornelix.pigment.billing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionalProduct(
  val sku: String,
  val expirationInSeconds: Long
)
