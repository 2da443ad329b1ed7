/*
 * Supplies the featured home screen with its layout list and all books, and turns taps into
 * selection events. Book taps emit straight to bookSelected. Banner and dailies taps post a link
 * into selectedTargetLink. The mediator matches that link against the deep-link patterns, then
 * loads and emits a book, emits a category id, or opens the URL.
 */
package com.tornelix.pigment.features.home.featured

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.tornelix.pigment.data.config.Config
import com.tornelix.pigment.data.model.Banner
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.Dailies
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.model.Status
import com.tornelix.pigment.data.repository.BookRepository
import com.tornelix.pigment.data.repository.LayoutRepository
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver
import com.tornelix.pigment.system.NavigationHelper
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.util.map

class FeaturedViewModel(
    private val bookRepo: BookRepository,
    layoutRepo: LayoutRepository,
    private val deepLinkResolver: DeepLinkResolver,
    private val appExecutors: AppExecutors,
    private val navigationHelper: NavigationHelper,
    private val config: Config
) : ViewModel() {

  // dailies are hidden unless the feature flag is on
  val layouts = map(layoutRepo.loadLayouts()) { resource ->
    if (resource == null || config.getBoolean("and_feature_dailies")) {
      resource
    } else {
      // Status and error are kept and only Dailies elements leave the data, so loading and error
      // states pass through unchanged and null data stays null.
      OldResource(resource.status, resource.data?.filter { it.element !is Dailies }, resource.throwable)
    }
  }

  val allBooks = bookRepo.loadBooks()
  private val selectedTargetLink = MutableLiveData<String>()
  private val _bookSelected = MediatorLiveData<Book>()
  val bookSelected: LiveData<Book> = _bookSelected
  private val _categorySelected = MutableLiveData<String>()
  val categorySelected: LiveData<String> = _categorySelected

  init {
    _bookSelected.addSource(selectedTargetLink) { targetUri ->
      if (targetUri == null) return@addSource
      // The first matching pattern wins, so the order of deepLinkResolver.links decides between
      // overlapping patterns.
      val deepLink = deepLinkResolver.links.firstOrNull { it.matches(targetUri) }
      if (deepLink == null) {
        // no matching deep link, open the url directly
        navigationHelper.navigateToUrl(targetUri)
        return@addSource
      }
      val parameters = deepLink.getParameters(targetUri)
      when {
        // book_id is checked before category_id, so a link that carries both selects the book.
        parameters.containsKey("book_id") -> {
          val bookResource = parameters["book_id"]!!

          val source = bookRepo.loadBookById(bookResource)
          // Each resolved book link attaches its own repository source. Loading and error
          // emissions are ignored. On a SUCCESS with data the source detaches itself, so later
          // emissions of that LiveData cannot reselect the book.
          _bookSelected.addSource(source) {
            if (it?.status == Status.SUCCESS && it.data != null) {
              _bookSelected.removeSource(source)
              _bookSelected.postValue(it.data!!)
            }
          }
        }
        parameters.containsKey("category_id") -> {
          _categorySelected.postValue(parameters["category_id"]!!)
        }
        else -> navigationHelper.navigateToUrl(targetUri)
      }
    }
  }

  fun onBookClicked(book: Book) {
    // A direct tap skips link resolution. Posting means rapid taps made before the main thread
    // runs can collapse to the last book.
    _bookSelected.postValue(book)
  }

  fun onBannerClicked(banner: Banner) {
    // A null targetUri reaches the mediator but is dropped there, so such a banner does nothing.
    selectedTargetLink.postValue(banner.targetUri)
  }

  fun onDailiesClicked() {
    selectedTargetLink.postValue("http://coloring.example/categories/dailies")
  }
}
