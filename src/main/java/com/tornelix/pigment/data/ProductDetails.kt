/*
 * Carries one store product's id, title, private description, formatted price, amount and currency
 * code.
 */
package com.tornelix.pigment.data

data class ProductDetails(
  val sku: String,
  val title: String,
  private val description: String,
  val price: String,
  val priceAmount: Long,
  val currencyCode: String)
