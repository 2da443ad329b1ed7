/*
 * Attaches one tag name to a book by the book's id.
 */
package com.tornelix.pigment.db.models

data class Tag(
    @JvmField val name: String,
    @JvmField val bookId: String)
