/*
 * Lists the two one-off outcomes search reports: completed or cancelled.
 */
package com.tornelix.pigment.features.library.library.search

sealed class LibrarySearchViewEvent {

    object Complete : LibrarySearchViewEvent()

    object Cancelled : LibrarySearchViewEvent()

}
