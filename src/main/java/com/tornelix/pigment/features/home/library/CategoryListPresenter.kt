/*
 * Loads a category's books and the user's projects on the work scheduler and keeps the latest
 * values, along with subscription state, in behavior relays that the view observes. setCategoryId
 * must be called before onAttach, which starts these pipelines. onDetach stops them, but the
 * relays keep their last values for the next view. Favorite toggles are written straight to the
 * books datastore.
 */
package com.tornelix.pigment.features.home.library

import com.jakewharton.rxrelay.BehaviorRelay
import com.tornelix.pigment.data.Book
import com.tornelix.pigment.data.PigmentProject
import com.tornelix.pigment.data.ProjectDatastore
import com.tornelix.pigment.data.PurchaseManager
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.data.source.BooksDatastore
import com.tornelix.pigment.loader.ProjectImageLoader
import rx.Observable
import rx.Scheduler
import rx.subscriptions.CompositeSubscription

class CategoryListPresenter(
  private val workScheduler: Scheduler,
  private val mainScheduler: Scheduler,
  private val datastore: BooksDatastore,
  private val projectRepo: ProjectDatastore,
  private val projectImageLoader: ProjectImageLoader,
  private val purchaseManager: PurchaseManager,
  private val config: Config,
  private val baseUrl: String
): CategoryListContract.Presenter {

  /**
   * Seeded with false and empty lists, so a view that subscribes before any load finishes still
   * gets a defined first value.
   */
  private val subscribedRelay = BehaviorRelay.create(false)
  private val projectsRelay = BehaviorRelay.create(listOf<PigmentProject>())
  private val booksRelay = BehaviorRelay.create(listOf<Book>())
  private val subscriptions = CompositeSubscription()
  private var view: CategoryListContract.View? = null
  private var categoryId: String? = null

  override fun setCategoryId(categoryId: String?) {
    this.categoryId = categoryId
  }

  fun getCategoryId() = categoryId

  override fun getSubscribedObservable(): Observable<Boolean> = subscribedRelay.asObservable()

  override fun getProjectsObservable(): Observable<List<PigmentProject>> = projectsRelay.asObservable()

  override fun getBooksObservable(): Observable<List<Book>> = booksRelay.asObservable()

  override fun onAttach(view: CategoryListContract.View) {
    if (getCategoryId() == null) throw IllegalStateException("categoryId must be set before calling onAttach")
    this.view = view

    subscriptions.add(purchaseManager.subscriptionObservable().subscribe(subscribedRelay))

    subscriptions.add(projectRepo.listProjects()
      .map { it.sortedByDescending { it.lastModifiedDate() } }
      .subscribeOn(workScheduler)
      .observeOn(mainScheduler)
      .subscribe(projectsRelay))

    // Read on each attach; a value of 2 marks the pages at indices 0 and 1 free and every later
    // page not free, while 0 marks every page not free.
    val freePageCount = config.getLong("and_free_page_count")
    subscriptions.add(datastore.booksForCategory(getCategoryId())
        // Marks the first freePageCount pages of each book as free; a negative count leaves the books unchanged.
        .map { books ->
          if (freePageCount > -1) {
            books.map { book ->
              val pages = book.pages()
                  .mapIndexed { index, page ->
                    page.toBuilder()
                        .free(index < freePageCount)
                        .build()
                  }
              book.toBuilder().pages(pages).build()
            }
          } else {
            books
          }
        }
        .subscribeOn(workScheduler)
        .observeOn(mainScheduler)
        .subscribe(booksRelay))
  }

  override fun onDetach() {
    // Stops the pipelines; the relays keep their last values, which a later view receives when it
    // subscribes.
    subscriptions.clear()
    view = null
  }

  override fun onBookFavoriteClicked(book: Book) {
    // Toggles the flag on a copy; the presenter pushes nothing itself, so the list changes only if
    // the datastore's stream emits again.
    val newBook = book.toBuilder().favorite(!book.favorite()).build()
    datastore.updateBook(newBook)
  }
}
