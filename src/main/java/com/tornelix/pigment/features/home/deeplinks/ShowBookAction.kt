/*
 * Opens a book or category; either id may be null.
 */
package com.tornelix.pigment.features.home.deeplinks

data class ShowBookAction(val categoryId: String?, val bookId: String?) : DeepLinkAction()
