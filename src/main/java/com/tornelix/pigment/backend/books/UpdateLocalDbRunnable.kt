/*
 * Mirrors an ApiBooksResponse into resource.db on whatever thread runs it. Categories go in first
 * and stale ones are dropped; books are rebuilt with basePath prefixed to asset paths, keeping
 * each stored favorite flag, and stored non-daily books missing from the response are removed.
 * Pages, page–book links and book–category pairs are written last.
 */
package com.tornelix.pigment.backend.books

import com.tornelix.pigment.api.models.ApiBooksResponse
import com.tornelix.pigment.api.models.ApiCategory
import com.tornelix.pigment.api.models.ApiPage
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.db.models.Category
import com.tornelix.pigment.db.models.Page
import com.tornelix.pigment.db.models.PageBook
import com.tornelix.pigment.db.models.Tag

internal class UpdateLocalDbRunnable(private val resource: BookRepositoryImpl.NetworkBoundBookResource<*>,
    private val response: ApiBooksResponse, private val basePath: String) : Runnable {
  override fun run() {
    // Insert new categories
    val categories = response.categories.map { item: ApiCategory ->
      Category(item.id, item.title, 0)
    }.toTypedArray()
    // Inserted before the read below, so the deletion filter compares against a stored set that
    // already includes these new rows.
    resource.db.categoryDao().insertCategories(*categories)

    val currentCategories = resource.db.categoryDao().getAllCategories()

    // Remove outdated categories
    val deprecatedCategories = currentCategories.filterNot { it in categories }.toTypedArray()
    resource.db.categoryDao().deleteCategories(*deprecatedCategories)

    // Read before inserting so prior favorite flags survive; dailies are excluded here, so they
    // can never land in booksToRemove.
    val currentBooks = resource.db.bookDao().getBooksWithoutDailies()
        .associateBy { it.id }

    // Insert new books
    val newBooks = response.books.map { book ->
      val priorFavoriteValue = currentBooks[book.id]?.favorite
          ?: false
      // basePath is joined with no separator, e.g. "a" + "/b.png" gives "a/b.png"; a null hero
      // stays null.
      Book(id = book.id, title = book.title, type = book.type, path = "$basePath${book.path}",
          tile = "$basePath${book.tile}", backdropColor = book.backdropColor,
          hero = book.hero?.let { "$basePath$it" },
          assemblyUpsell = book.assemblyUpsell, dailiesMonth = book.dailiesMonth,
          authorPhoto = book.authorPhoto, authorDescription = book.authorDescription,
          authorHTML = book.authorHTML, productId = book.productId, isNew = book.isNew,
          allPagesFree = book.allPagesFree, canOverrideFree = false,
          favorite = priorFavoriteValue)
    }
    // Duplicate tags per book collapse via toSet and blanks are dropped, e.g. tags [a, a, ""] on
    // book b1 yield only Tag(a, b1).
    val newTags = response.books.map { book ->
      book.tags.toSet().map { tag ->
        Tag(tag, book.id)
      }
    }.flatten().filter { it.name.isNotEmpty() && it.bookId.isNotEmpty() }
    resource.db.bookDao().insert(*newBooks.toTypedArray())
    resource.db.bookDao().insertTagBooks(newTags)

    // Remove outdated books
    val updatedBooks = newBooks.map { book -> book.id to book }.toMap()
    val booksToRemove = currentBooks.values.filterNot { it.id in updatedBooks }.toTypedArray()
    // Called with the ids before deleteBooks removes the rows themselves.
    resource.db.bookDao().removeBooksWithoutPagesPurchased(booksToRemove.map { it.id })
    resource.db.bookDao().deleteBooks(*booksToRemove)

    // Update pages
    val bookPager: List<Pair<Page, String>> = response.books.map { book ->
      book.pages.mapIndexed { index: Int, apiPage: ApiPage ->
        Page(apiPage.id, index, apiPage.free, "$basePath${apiPage.asset}",
            "$basePath${apiPage.thumb}", apiPage.hero?.let { "$basePath$it" }) to book.id
      }
    }.flatten()

    // Each page's index is its position in the book's API list, so the third page gets 2; pages
    // are stored before their PageBook links.
    resource.db.pageDao().insert(*bookPager.map { it.first }.toTypedArray())
    bookPager.map { it.first.id to it.second }.toTypedArray().forEach { (pageId, bookId) ->
      resource.db.pageDao().insertPageBook(PageBook(pageId, bookId))
    }

    // Update categories
    val categoryIds = categories.map { it.id }
    // Only categories present in response.categories get a pair, so a book listing an unknown
    // category id is linked to its known ones alone.
    val categoryPairs =
        response.books.map { book -> book.categories.map { category -> category to book.id } }
            .flatten()
            .filter { (category, _) -> category in categoryIds }

    resource.db.categoryDao().insertCategoryPairs(*categoryPairs.toTypedArray())
  }
}
