/*
 * A page row with its ids, thumbnail URL, and restart and lock flags.
 */
package com.tornelix.pigment.features.library.common.pages

interface PageViewItem {

    val pageId: String

    val projectId: String?

    val thumbnailUrl: String

    val canRestart: Boolean

    val isLocked: Boolean
}
