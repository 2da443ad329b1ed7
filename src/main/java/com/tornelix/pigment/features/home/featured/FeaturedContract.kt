/*
 * Defines the featured screen's MVP pair: the view shows recent books, all books, a banner and
 * book details, and the presenter handles book and banner clicks.
 */
package com.tornelix.pigment.features.home.featured

import com.tornelix.pigment.data.Book
import com.tornelix.pigment.data.banner.Banner
import com.tornelix.pigment.features.Mvp

interface FeaturedContract {

    interface View {
        fun showLoadingIndicator(loading: Boolean)
        fun showRecentBooks(books: List<Book>)
        fun showBooks(books: List<Book>)
        fun showBookDetails(book: Book)
        fun showBanner(banner: Banner)
    }

    interface Presenter : Mvp.Presenter<View> {
        fun onBookClicked(book: Book)
        fun onBannerClicked(banner: Banner)
    }

}
