/*
 * Records one link between a page id and a book id.
 */
package com.tornelix.pigment.db.models

data class PageBook(
        @JvmField val pageId: String,
        @JvmField val bookId: String)
