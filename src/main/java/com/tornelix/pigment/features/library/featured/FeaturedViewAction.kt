/*
 * Sealed set of actions the featured screen can emit, so a when over them can be exhaustive.
 */
package com.tornelix.pigment.features.library.featured

import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.features.library.common.pages.PageViewItem

sealed class FeaturedViewAction {
    object RefreshLayout: FeaturedViewAction()

    object DailiesClicked: FeaturedViewAction()

    data class BookClicked(val book: Book) : FeaturedViewAction()

    data class PageItemClicked(val pageViewItem: PageViewItem) : FeaturedViewAction()

    /**
     * Carries the same PageViewItem type as PageItemClicked, so only the class tells a restart
     * from opening the page.
     */
    data class RestartClicked(val pageViewItem: PageViewItem) : FeaturedViewAction()

    data class BannerClicked(val targetUri: String): FeaturedViewAction()
}
