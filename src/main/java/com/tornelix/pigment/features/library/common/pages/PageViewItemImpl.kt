/*
 * A data class implementing PageViewItem. Its generated equals is what PageItem uses to compare
 * content, and that includes projectModifiedDate.
 */
package com.tornelix.pigment.features.library.common.pages

data class PageViewItemImpl(
    override val pageId: String,
    override val thumbnailUrl: String,
    override val isLocked: Boolean,
    override val canRestart: Boolean,
    override val projectId: String?,
    val projectModifiedDate: Long?
) : PageViewItem
