/*
 * Records one link between a category id and a book id.
 */
package com.tornelix.pigment.db.models

data class CategoryBook(
    val categoryId: String,
    val bookId: String)
