/*
 * Pairs a category id and title with an integer priority.
 */
package com.tornelix.pigment.db.models

data class Category(
    val id: String,
    val title: String,
    val priority: Int)
