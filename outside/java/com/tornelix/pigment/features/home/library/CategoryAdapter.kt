/*
 * Builds a grid of books for a library screen, where each book appears as a full header row
 * followed by one cell per page, and reports taps as Rx streams. The caller feeds books with their
 * pages and the saved projects separately, and each setter rebuilds the flat item list and applies
 * the changes through a DiffUtil result. Each page cell is linked to any project stored under its
 * page id, and that link decides whether it shows the project thumbnail, the restart button and
 * the premium badge. A span-size lookup and an item decoration read the same view types to size
 * and pad header rows and page cells.
 */
package com.tornelix.pigment.features.home.library

import android.content.Context
import android.graphics.Rect
import android.support.v7.util.DiffUtil
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.tornelix.pigment.R
import com.jakewharton.rxrelay2.PublishRelay
import com.tornelix.pigment.data.db.BookDao
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.loader.ProjectImageLoader
import com.tornelix.pigment.util.SimpleDiffCallback
import com.tornelix.pigment.views.books.BookFeatureView
import com.tornelix.pigment.widget.PaddedItemDecoration

import io.reactivex.Observable

import kotterknife.bindView

class CategoryAdapter(context: Context, private val projectImageLoader: ProjectImageLoader) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Flat list the adapter draws from, in order: each book's BookItem, then a PageItem for each of
   * that book's pages. It is only replaced inside updateItems.
   */
  private val items = mutableListOf<Item>()
  private var booksWithPages: List<BookDao.BookWithPages> = emptyList()
  /**
   * Keyed by page id. If two projects share a page id, the later one in the list wins.
   */
  private var projects: Map<String, PigmentProject> = emptyMap()
  /**
   * Only read when a page cell is bound, so changing it calls for a full rebind rather than a
   * diff.
   */
  private var isSubscriber: Boolean = false

  /**
   * Relays never emit an error or terminal event, so subscribers stay attached across many clicks.
   */
  private val itemClicks = PublishRelay.create<LibraryItem>()
  private val restartClicks = PublishRelay.create<LibraryItem>()
  private val favoriteSubject = PublishRelay.create<Book>()

  private val spanSizeLookup = SpanSizeLookup(context)

  init {
    // Stable ids let RecyclerView match views across the diff updates, so the ids from getItemId
    // must stay the same for the same book or page.
    setHasStableIds(true)
  }

  internal interface Item

  internal data class BookItem(val book: Book) : Item

  internal data class PageItem(val page: Page, val book: Book, val project: PigmentProject?) : Item

  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    return when (item) {
      is CategoryAdapter.BookItem -> VIEW_TYPE_BOOK
      is CategoryAdapter.PageItem -> VIEW_TYPE_PAGE
      else -> throw IllegalStateException("Unknown item type at position $position")
    }
  }

  override fun getItemCount(): Int {
    return items.size
  }

  fun favoriteClicks(): Observable<Book> {
    return favoriteSubject
  }

  fun itemClicks(): Observable<LibraryItem> {
    return itemClicks
  }

  fun restartClicks(): Observable<LibraryItem> {
    return restartClicks
  }

  fun setBooksWithPages(books: List<BookDao.BookWithPages>) {
    booksWithPages = books
    updateItems()
  }

  fun setProjects(projects: List<PigmentProject>) {
    // Setting projects before any books are set keeps the map but leaves the list as it is.
    // updateItems returns early until books arrive.
    this.projects = projects.map { it.pageId to it }.toMap()
    updateItems()
  }

  fun setSubscriber(subscriber: Boolean) {
    isSubscriber = subscriber
    notifyDataSetChanged()
  }

  override fun getItemId(position: Int): Long {
    return when (getItemViewType(position)) {
      // Page ids and book ids are hashed into the same id space. getPage cannot be null here,
      // because the view type is PAGE only for a PageItem.
      VIEW_TYPE_PAGE -> getPage(position)!!.id.hashCode().toLong()
      VIEW_TYPE_BOOK -> getBook(position).id.hashCode().toLong()
      else -> RecyclerView.NO_ID
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    if (viewType == VIEW_TYPE_BOOK) {
      val view = BookFeatureView(parent.context)
      val holder = BookViewHolder(view)
      // Listeners are attached once per holder and read the holder's current book or page when
      // clicked, so a recycled holder reports whatever it was last bound to.
      view.favorite.setOnClickListener(FavoriteClickListener(holder))
      return holder
    }

    val view = LayoutInflater.from(parent.context).inflate(2131492972, parent, false)
    val holder = PageViewHolder(view, projectImageLoader)
    view.setOnClickListener(ItemClickListener(holder))
    holder.restart.setOnClickListener(RestartClickListener(holder))
    return holder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Any type other than BOOK is treated as a page cell, which matches the two types
    // getItemViewType can return.
    if (getItemViewType(position) != VIEW_TYPE_BOOK) {
      onBindNormalViewHolder(holder as PageViewHolder, position)
    } else {
      onBindHeaderViewHolder(holder as BookViewHolder, position)
    }
  }

  fun createItemDecoration(recyclerView: RecyclerView): RecyclerView.ItemDecoration {
    val padding = recyclerView.resources.getDimensionPixelSize(2131165382)
    return ItemDecoration(recyclerView, padding)
  }

  fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
    return spanSizeLookup
  }

  fun getBookAdapterPosition(bookId: String): Int {
    // Returns -1 when no header for that book id is in the list, including before any books are
    // set.
    return items.indexOfFirst { it is BookItem && it.book.id == bookId }
  }

  private inner class SpanSizeLookup(context: Context) : GridLayoutManager.SpanSizeLookup() {
    private val header: Int = context.resources.getInteger(2131427333)
    private val page: Int = context.resources.getInteger(2131427341)

    init {
      // Caches span indexes, which ItemDecoration asks for through getSpanIndex whenever this
      // lookup is installed on the grid.
      isSpanIndexCacheEnabled = true
    }

    override fun getSpanSize(position: Int): Int {
      // Page cells take the page span count and everything else takes the header span count, both
      // read from integer resources.
      return if (getItemViewType(position) == VIEW_TYPE_PAGE) page else header
    }
  }

  private fun getBook(position: Int): Book {
    // Page items carry their owning book, so this resolves a book for either kind of row.
    return when (val item = items[position]) {
      is BookItem -> item.book
      is PageItem -> item.book
      else -> throw IllegalStateException("Book not found for item at $position")
    }
  }

  private fun getPage(position: Int): Page? {
    val item = items[position]
    return when (item) {
      is PageItem -> item.page
      else -> null
    }
  }

  class BookViewHolder(private val bookView: BookFeatureView) : RecyclerView.ViewHolder(bookView) {

    var book: Book? = null
      private set

    /**
     * Stores the book so the favorite listener can read it on click.
     */
    fun bind(book: Book) {
      this.book = book
      bookView.bind(book)
    }
  }

  class PageViewHolder(itemView: View, private val projectImageLoader: ProjectImageLoader) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView by bindView(R.id.image)

    val premium: ImageView by bindView(com.tornelix.pigment.R.id.premium)
    val restart: ImageButton by bindView(com.tornelix.pigment.R.id.restart)

    var page: Page? = null
      private set

    var project: PigmentProject? = null
      private set

    fun bind(page: Page, project: PigmentProject?, subscriber: Boolean) {
      this.page = page
      this.project = project
      // The badge shows only for a locked page that hasn't been started. For example, a
      // non-subscriber with a non-free page and no project sees it, and it hides once a project
      // exists or the user subscribes.
      premium.visibility = if (!subscriber && !page.free && project == null) View.VISIBLE else View.GONE
      restart.visibility = if (project != null) View.VISIBLE else View.GONE

      // A started page shows its project thumbnail through projectImageLoader, and an unstarted
      // page shows the page's own thumb loaded with Glide.
      if (project != null) {
        projectImageLoader.loadThumbnail(project)
            .placeholder(2131231033)
            .error(2131231033)
            .into(image)
      } else {
        Glide.with(itemView.context)
            .load(page.thumb)
            .placeholder(2131231033)
            .crossFade()
            .into(image)
      }
    }
  }

  private inner class ItemClickListener(private val holder: PageViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
      val page = holder.page
      // The page is null until the holder is first bound, so a click in that state emits nothing.
      if (page != null) {
        val item = LibraryItem(page, holder.project, holder.image)
        itemClicks.accept(item)
      }
    }
  }

  private inner class RestartClickListener(private val holder: PageViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
      val page = holder.page
      if (page != null) {
        val item = LibraryItem(page, holder.project, holder.image)
        restartClicks.accept(item)
      }
    }

  }

  private inner class FavoriteClickListener(private val holder: BookViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
      val book = holder.book
      if (book != null) {
        favoriteSubject.accept(book)
      }
    }
  }

  private fun onBindHeaderViewHolder(holder: BookViewHolder, position: Int) {
    val book = getBook(position)
    holder.bind(book)
  }

  private fun onBindNormalViewHolder(holder: CategoryAdapter.PageViewHolder, position: Int) {
    val item = items[position] as PageItem
    holder.bind(item.page, item.project, isSubscriber)
  }

  private fun updateItems() {
    // With no books the current items are kept, even if the list is non-empty.
    if (booksWithPages.isEmpty()) {
      return
    }

    val newItems = mutableListOf<Item>()

    for (bookWithPages in booksWithPages) {
      val book = bookWithPages.book
      newItems.add(BookItem(book))
      for (page in bookWithPages.pages) {
        // A page with no saved project gets a null project, which bind uses to show the unstarted
        // state.
        newItems.add(PageItem(page = page, book = book, project = projects[page.id]))
      }
    }

    val diff = DiffUtil.calculateDiff(SimpleDiffCallback(items, newItems) { a, b ->
      if (a is BookItem && b is BookItem) {
        a == b
      } else if (a is PageItem && b is PageItem) {
        // A differing lastModifiedDate alone is enough to mark two page items as different, so an
        // edited project's thumbnail is rebound.
        a.page == b.page && a.project == b.project && a.project?.lastModifiedDate() == b.project?.lastModifiedDate()
      } else {
        false
      }
    })

    // The new list must be in place before dispatching, because the notify calls make RecyclerView
    // read getItemCount and bind against items.
    items.clear()
    items.addAll(newItems)
    diff.dispatchUpdatesTo(this)
  }

  /**
   * We handle inner spacing ourselves because full span header views still include inner spacing.
   */
  inner class ItemDecoration(recyclerView: RecyclerView, padding: Int) : PaddedItemDecoration(recyclerView, padding) {
    /**
     * Without a GridLayoutManager the list is treated as one column where every item spans it.
     */
    private val spans = if (recyclerView.layoutManager is GridLayoutManager) {
      (recyclerView.layoutManager as GridLayoutManager).spanCount
    } else {
      1
    }
    private val spanSizeLookup = if (recyclerView.layoutManager is GridLayoutManager) {
      (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup
    } else {
      object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
          return 1
        }
      }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      super.getItemOffsets(outRect, view, parent, state)

      val position = parent.getChildAdapterPosition(view)
      // Skips views that are being removed or whose position is outside the current list.
      if (position < 0 || position >= itemCount) {
        return
      }

      // Removes the top padding that PaddedItemDecoration gives the first row.
      if (position == 0) {
        outRect.top = 0
      }

      val spanSize = spanSizeLookup.getSpanSize(position)
      // A full-width row gets no side offsets at all.
      if (spanSize == spans) {
        outRect.right = 0
        outRect.left = outRect.right
        return
      }

      // Outer padding goes only on the grid's edges. With 3 spans and a cell of span size 1 at
      // spanIndex 2, end is 3, so only the right side gets padding.
      val spanIndex = spanSizeLookup.getSpanIndex(position, spans)
      val end = spanIndex + spanSize

      outRect.left += if (spanIndex == 0) padding else 0
      outRect.right += if ((end) == spans) padding else 0
    }
  }

  companion object {
    private const val VIEW_TYPE_PAGE = 0
    private const val VIEW_TYPE_BOOK = 1
  }
}
