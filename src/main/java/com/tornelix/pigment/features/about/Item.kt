/*
 * Immutable record pairing a title and subtitle with an integer color.
 */
package com.tornelix.pigment.features.about

data class Item(val title: String, val subtitle: String, val color: Int)
