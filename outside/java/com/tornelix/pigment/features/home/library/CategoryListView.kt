/*
 * Shows one category's books in a twelve-span grid and switches between loading, empty and list
 * states. The constructor injects its dependencies, builds the adapter and gives the category id
 * to the presenter. Attaching registers a data observer and links the adapter's favorite clicks to
 * the presenter. It also feeds the presenter's subscribed, projects and books streams into the
 * adapter, then calls presenter.onAttach. Detaching clears the subscriptions, unregisters the
 * observer and detaches the presenter, so the next attach sets all of this up again.
 */
package com.tornelix.pigment.features.home.library

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.features.home.HomeSubcomponent
import com.tornelix.pigment.loader.ProjectImageLoader
import com.tornelix.pigment.util.AppUtils
import kotlinx.android.synthetic.main.view_list_category.view.*
import rx.Observable
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class CategoryListView(context: Context, val categoryId: String): FrameLayout(context), CategoryListContract.View {
  private val adapter: CategoryAdapter
  @Inject lateinit var projectImageLoader: ProjectImageLoader
  @Inject lateinit var presenter: CategoryListContract.Presenter
  @Inject lateinit var baseUrl: String

  /**
   * Injection must run first, because the adapter below reads the lateinit projectImageLoader and
   * baseUrl.
   */
  init {
    (AppUtils.component(context) as HomeSubcomponent).categoryListSubcomponent().build().inject(this)

    adapter = CategoryAdapter(context, projectImageLoader, baseUrl)

    LayoutInflater.from(context).inflate(R.layout.view_list_category, this, true)
    // Loading stays visible until the adapter reports a data change through the observer
    // registered on attach.
    showLoadingView()

    val layoutManager = GridLayoutManager(context, 12)
    layoutManager.spanSizeLookup = adapter.createSpanSizeLookup()
    list.layoutManager = layoutManager
    list.adapter = adapter
    list.addItemDecoration(adapter.createItemDecoration(list))

    // The presenter throws in onAttach without a category id, so this must happen before the view
    // is attached.
    presenter.setCategoryId(categoryId)
  }

  val subscriptions = CompositeSubscription()

  private var dataObserver: RecyclerView.AdapterDataObserver? = null

  fun getItemClicks(): Observable<LibraryItem> = adapter.itemClicks()

  fun getRestartClicks(): Observable<LibraryItem> = adapter.restartClicks()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Every kind of change goes to onChanged, which picks the empty or list state from the
    // adapter's item count alone.
    val observer = object: RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        if (adapter.itemCount == 0) {
          showEmptyView()
        } else {
          showListView()
        }
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onChanged()
      }

      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onChanged()
      }

      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onChanged()
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        onChanged()
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onChanged()
      }
    }
    dataObserver = observer
    adapter.registerAdapterDataObserver(observer)
    subscriptions.addAll(
        adapter.favoriteClicks().subscribe { presenter.onBookFavoriteClicked(it) },
        presenter.getSubscribedObservable().subscribe { adapter.setSubscriber(it) },
        presenter.getProjectsObservable().subscribe { adapter.projects = it },
        presenter.getBooksObservable().subscribe { books ->
          adapter.call(books)
          // A selection made before its book was loaded is tried again on each new books list.
          bookId?.let {
            selectBook(it)
          }
        })
    // Called after subscribing, so values the presenter pushes while attaching already reach the
    // adapter.
    presenter.onAttach(this)
  }

  override fun onDetachedFromWindow() {
    // Clearing keeps the composite usable for the next attach.
    subscriptions.clear()
    dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
    dataObserver = null
    presenter.onDetach()
    super.onDetachedFromWindow()
  }

  var bookId: String? = null

  /**
   * A negative position means the book is unknown, so its id is kept and tried again on the next
   * books emission; a found book clears any pending id.
   */
  fun selectBook(bookId: String) {
    val pos = adapter.getBookAdapterPosition(bookId)
    if (pos >= 0) {
      list.scrollToPosition(pos)
      this.bookId = null
    } else {
      this.bookId = bookId
    }
  }

  private fun showEmptyView() {
    empty.visibility = View.VISIBLE
    loading.visibility = View.GONE
    list.visibility = View.GONE
  }

  private fun showLoadingView() {
    empty.visibility = View.GONE
    loading.visibility = View.VISIBLE
    list.visibility = View.GONE
  }

  private fun showListView() {
    empty.visibility = View.GONE
    loading.visibility = View.GONE
    list.visibility = View.VISIBLE
  }
}
