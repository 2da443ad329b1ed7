/*
 * Holds the immutable state of the featured library screen: a loading flag, an optional list of
 * featured items and an optional error. The items form a sealed hierarchy, so a renderer can
 * handle every kind exhaustively. Three collection kinds share CollectionViewItem, so layout size,
 * type and truncation are read the same way whatever their children are.
 */
package com.tornelix.pigment.features.library.featured

import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.features.library.common.pages.PageViewItem

/**
 * The defaults describe the first render: loading is true, and there are no items and no error
 * yet.
 */
data class FeaturedViewState(
    val isLoading: Boolean = true,
    val viewItems: List<FeaturedViewItem>? = null,
    val error: Throwable? = null) {

  sealed class FeaturedViewItem {

    data class HtmlViewItem(val body: String, val aspect: Float?) : FeaturedViewItem()

    data class BannerViewItem(val title: String?, val subtitle: String?, val color: String?,
        val image: String?, val targetUri: String?, val aspect: Float?) : FeaturedViewItem()

    data class ButtonViewItem(val title: String?, val subtitle: String?, val color: String?,
        val targetUri: String?) : FeaturedViewItem()

    data class CarouselViewItem(val items: List<FeaturedViewItem>) : FeaturedViewItem()

    /**
     * This class does not extend FeaturedViewItem, so it can only be a child of BooksViewItem, not
     * of a carousel or a general collection.
     */
    data class BookViewItem(val book: Book) {
      /**
       * These values are copied from the book when the item is built. Because they are declared in
       * the body, equals and copy ignore them.
       */
      val title = book.title
      val image = book.tile
      val isNew = book.isNew

    }

    data class DailyViewItem(val title: String, val subtitle: String?, val aspect: Float?) : FeaturedViewItem()

    data class PagesViewItem(
            val title: String?,
            val targetTitle: String?,
            val targetUri: String?,
            override val layoutSize: LayoutSize,
            override val layoutType: LayoutType,
            override val truncate: Boolean,
            override val children: List<PageViewItem>
    ) : FeaturedViewItem(), CollectionViewItem<PageViewItem>

    data class BooksViewItem(
            val title: String?,
            val targetTitle: String?,
            val targetUri: String?,
            override val layoutSize: LayoutSize,
            override val layoutType: LayoutType,
            override val truncate: Boolean,
            override val children: List<BookViewItem>
    ) : FeaturedViewItem(), CollectionViewItem<BookViewItem>

    /**
     * Children may be any FeaturedViewItem, including other collections, so this kind can nest.
     */
    data class GeneralCollectionViewItem(
            val title: String?,
            val targetTitle: String?,
            val targetUri: String?,
            override val layoutSize: LayoutSize,
            override val layoutType: LayoutType,
            override val truncate: Boolean,
            override val children: List<FeaturedViewItem>
    ) : FeaturedViewItem(), CollectionViewItem<FeaturedViewItem>

  }

  /**
   * The child type is generic, so all three collection kinds share one layout contract.
   */
  interface CollectionViewItem<T> {
    val layoutSize: LayoutSize
    val layoutType: LayoutType
    val truncate: Boolean
    val children: List<T>
  }

  enum class LayoutSize {
    SMALL, LARGE
  }

  enum class LayoutType {
    LIST, HORIZONTAL
  }

}
