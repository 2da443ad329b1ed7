/*
 * Wraps one string id in a value type with structural equality.
 */
package com.tornelix.pigment.features.consumable

data class Sku (val id: String)
