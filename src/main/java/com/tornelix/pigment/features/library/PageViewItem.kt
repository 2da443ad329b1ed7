/*
 * Builds a page list item from a page, the subscription state and the page's project, if it has
 * one.
 */
package com.tornelix.pigment.features.library

import android.net.Uri
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.db.models.Page
import com.tornelix.pigment.features.library.common.pages.PageViewItem
import com.tornelix.pigment.features.library.common.pages.PageViewItemImpl

/**
 * The project's thumbnail file is used in place of page.thumb. The item is locked only when the
 * page is paid, the user is unsubscribed and there is no project.
 */
fun PageViewItem(
    page: Page,
    subscribed: Boolean,
    project: PigmentProject?
): PageViewItem = PageViewItemImpl(
    page.id,
    project?.let { Uri.fromFile(it.thumbnailFile).toString() } ?: page.thumb,
    !page.free && !subscribed && project == null,
    project != null,
    project?.projectId,
    project?.lastModifiedDate()?.time
)
