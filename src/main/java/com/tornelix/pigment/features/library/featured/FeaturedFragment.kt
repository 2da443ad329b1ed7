/*
 * Shows the featured library screen as a grid of Groupie items built from FeaturedViewState. User
 * actions (item clicks, pull to refresh, page restarts) are offered into the events channel.
 * FeaturedViewModel is invoked on that channel's flow and returns a flow of states, each of which
 * render turns into list items through mapToListItem. The adapter and its span lookup outlive the
 * view: decorations register data observers in onActivityCreated, and those observers are
 * unregistered in onDestroyView.
 */
package com.tornelix.pigment.features.library.featured

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.ImageLoader
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.common.pages.PageItem
import com.tornelix.pigment.features.library.common.pages.PageViewItem
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class FeaturedFragment: Hilt_FeaturedFragment() {

  lateinit var refreshLayout: SwipeRefreshLayout
  lateinit var list: RecyclerView
  lateinit var empty: TextView

  val viewModel: FeaturedViewModel by viewModels()
  val dailiesViewModel: DailiesViewModel by viewModels()

  @Inject lateinit var imageLoader: ImageLoader

  /**
   * Created once per fragment, so it survives view recreation; this is why observers and
   * list.adapter are detached in onDestroyView.
   */
  val adapter = GroupAdapter<GroupieViewHolder>()
  private val dataObservers = ArrayList<RecyclerView.AdapterDataObserver>()
  /**
   * Pending job that shows the refresh spinner after a delay; null when no delayed show is
   * scheduled.
   */
  private var deferredRefresh: Deferred<Unit>? = null

  /**
   * Lazy because resources are only available once the fragment is attached; read by the span
   * lookup and trimmedChildren.
   */
  val totalSpans by lazy { resources.getInteger(R.integer.books_columns) }
  private val largeSpan by lazy { resources.getInteger(R.integer.large_column_span) }
  private val smallSpan by lazy { resources.getInteger(R.integer.small_column_span) }

  /**
   * Capacity 1 and offer() never suspend the caller; an action offered while the buffer is full,
   * or before the view model's flow subscribes, is not delivered.
   */
  private val events = BroadcastChannel<FeaturedViewAction>(1)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The block suspends while the lifecycle is below STARTED, so render never touches views
    // before they exist.
    lifecycleScope.launchWhenStarted {
      val actions = viewModel(events.asFlow())
      actions.collectLatest { render(it) }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_feature, container, false)
    refreshLayout = view.findViewById(R.id.refresh_layout)
    list = view.findViewById(R.id.list)
    empty = view.findViewById(R.id.empty)
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    adapter.onItemClickListener = OnItemClickListener(this::onItemClicked)
    // Pull to refresh only emits an action; the spinner's state then follows the isLoading flag of
    // the states that come back.
    refreshLayout.setOnRefreshListener { events.offer(FeaturedViewAction.RefreshLayout) }

    // Each decoration's observer is also kept in dataObservers so it can be unregistered from the
    // long-lived adapter when the view is destroyed.
    BookItemDecoration(list, itemPadding).also {
      adapter.registerAdapterDataObserver(it.dataObserver)
      dataObservers += it.dataObserver
      list.addItemDecoration(it)
    }
    PageItemDecoration(list, itemPadding).also {
      adapter.registerAdapterDataObserver(it.dataObserver)
      dataObservers += it.dataObserver
      list.addItemDecoration(it)
    }

    list.layoutManager = NonPredictiveAnimationGridLayoutManager(requireActivity(), totalSpans)
        .apply {
          // Example with assumed values totalSpans 6, largeSpan 3 and smallSpan 2: SMALL books sit
          // three per row, LARGE ones two per row, and headers or banners fill the whole row.
          spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
              // Positions past itemCount can be queried while an async update is still pending, so
              // they fall back to smallSpan instead of calling getItem.
              if (position >= adapter.itemCount) return smallSpan
              return when (val item = adapter.getItem(position)) {
                is BookItem -> if (item.layoutSize == FeaturedViewState.LayoutSize.SMALL) smallSpan else largeSpan
                is PageItem -> if (item.layoutSize == FeaturedViewState.LayoutSize.SMALL) smallSpan else largeSpan
                else -> totalSpans
              }
            }
          }
        }
    list.adapter = adapter
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Without this, the fragment-scoped adapter would keep notifying decorations bound to the
    // destroyed RecyclerView.
    dataObservers.forEach(adapter::unregisterAdapterDataObserver)
    dataObservers.clear()
    list.adapter = null
  }

  /**
   * Shared by the top-level adapter and the nested carousel, horizontal and header items.
   * Banner-like items with a null targetUri map to null and send nothing.
   */
  private fun onItemClicked(item: Item<*>, view: View) {
    val action: FeaturedViewAction? = when (item) {
      is BookItem -> FeaturedViewAction.BookClicked(item.book)
      is PageItem -> FeaturedViewAction.PageItemClicked(item.pageViewItem)
      is ButtonItem -> item.item.targetUri?.let { FeaturedViewAction.BannerClicked(it) }
      is BannerItem -> item.banner.targetUri?.let { FeaturedViewAction.BannerClicked(it) }
      is HeaderItem -> item.targetUri?.let { FeaturedViewAction.BannerClicked(it) }
      is DailiesItem -> FeaturedViewAction.DailiesClicked
      else -> null
    }
    if (action != null) {
      events.offer(action)
    }
  }

  private fun render(state: FeaturedViewState) {
    if (state.isLoading) {
      // Only one delayed show is scheduled at a time; repeated loading states while it waits do
      // not restart the 500 ms timer.
      if (deferredRefresh == null) {
        // Only show the refresh indicator if loading takes longer than a short delay.
        deferredRefresh = lifecycleScope.async {
          delay(500)
          refreshLayout.isRefreshing = true
          // Cleared after firing so a later loading state can schedule a new delayed show.
          deferredRefresh = null
        }
      }
    } else {
      refreshLayout.isRefreshing = false
      // Cancelling here keeps a pending show from switching the spinner on after loading has
      // already finished.
      deferredRefresh?.cancel()
      deferredRefresh = null
    }

    // A null or empty list shows the empty view; its text tells a download error apart from simply
    // having no featured content.
    if (state.viewItems.isNullOrEmpty()) {
      val errorMsg = if (state.error != null) R.string.error_downloading_books
                     else R.string.featured_empty
      updateVisibility(View.GONE, View.VISIBLE)
      empty.setText(errorMsg)
    } else {
      updateVisibility(View.VISIBLE, View.GONE)
      // Collections with no children map to null and are dropped; updateAsync diffs the new items
      // against the current ones off the main thread.
      adapter.updateAsync(state.viewItems.mapNotNull(::mapToListItem))
    }
  }

  private fun updateVisibility(gridVisibility: Int, emptyVisibility: Int) {
    list.visibility = gridVisibility
    empty.visibility = emptyVisibility
  }

  /**
   * The view-item sealed types map to Groupie groups. Each collection becomes a Section with an
   * optional header: HORIZONTAL wraps its children in one scrolling HorizontalListItem, while LIST
   * puts them straight into the grid, sized by the span lookup.
   */
  private fun mapToListItem(item: FeaturedViewState.FeaturedViewItem): Group? = when (item) {
    is FeaturedViewState.FeaturedViewItem.BannerViewItem -> {
      BannerItem(item, imageLoader)
    }
    is FeaturedViewState.FeaturedViewItem.ButtonViewItem -> {
      ButtonItem(item)
    }
    is FeaturedViewState.FeaturedViewItem.CarouselViewItem -> {
      // Nested entries that map to Sections rather than single Items are filtered out, because the
      // carousel only accepts Items.
      val items = item.items.mapNotNull(::mapToListItem).filterIsInstance<Item<*>>()
      CarouselItem(items, OnItemClickListener(this::onItemClicked))
    }
    is FeaturedViewState.FeaturedViewItem.GeneralCollectionViewItem -> {
      if (item.children.isEmpty()) {
        null
      } else {
        val headerItem = item.title?.let {
          HeaderItem(it, item.targetTitle, item.targetUri, OnItemClickListener(this::onItemClicked))
        }
        Section(headerItem, when (item.layoutType) {
          FeaturedViewState.LayoutType.HORIZONTAL -> listOf(
              HorizontalListItem(trimmedChildren(item).mapNotNull { mapToListItem(it) as? Item<GroupieViewHolder> },
                  OnItemClickListener(this::onItemClicked)))
          FeaturedViewState.LayoutType.LIST -> item.children.mapNotNull(::mapToListItem)
        })
      }
    }
    is FeaturedViewState.FeaturedViewItem.BooksViewItem -> {
      if (item.children.isEmpty()) {
        null
      } else {
        val headerItem = item.title?.let {
          HeaderItem(it, item.targetTitle, item.targetUri, OnItemClickListener(this::onItemClicked))
        }
        Section(headerItem,
            when (item.layoutType) {
              FeaturedViewState.LayoutType.HORIZONTAL -> listOf(
                  HorizontalListItem(trimmedChildren(item).map {
                    BookItem(it, item.layoutSize, imageLoader)
                  }, OnItemClickListener(this::onItemClicked)))
              FeaturedViewState.LayoutType.LIST -> {
                item.children.map { BookItem(it, item.layoutSize, imageLoader) }
              }
            })
      }
    }
    is FeaturedViewState.FeaturedViewItem.PagesViewItem -> {
      if (item.children.isEmpty()) {
        null
      } else {
        val headerItem = item.title?.let {
          HeaderItem(it, item.targetTitle, item.targetUri, OnItemClickListener(this::onItemClicked))
        }
        Section(headerItem, when (item.layoutType) {
          FeaturedViewState.LayoutType.HORIZONTAL -> listOf(HorizontalListItem(
              trimmedChildren(item).map { it.toListItem(item.layoutSize) },
              OnItemClickListener(this::onItemClicked)))
          FeaturedViewState.LayoutType.LIST -> {
            item.children.map { it.toListItem(item.layoutSize) }
          }
        })
      }
    }
    is FeaturedViewState.FeaturedViewItem.HtmlViewItem -> {
      HtmlBannerItem(item)
    }
    is FeaturedViewState.FeaturedViewItem.DailyViewItem -> {
      DailiesItem(item, dailiesViewModel, imageLoader)
    }
  }

  /**
   * The restart callback is routed into the same events channel, which is how the view model sees
   * RestartClicked.
   */
  private fun PageViewItem.toListItem(layoutSize: FeaturedViewState.LayoutSize): PageItem {
    return PageItem(this, layoutSize, imageLoader) {
      events.offer(FeaturedViewAction.RestartClicked(it))
    }
  }

  /**
   * Pixel padding passed to both item decorations.
   */
  private val itemPadding: Int by lazy { resources.getDimensionPixelSize(R.dimen.padding_super_tiny) }

  /**
   * Trims only when layoutType is LIST and truncate is set, keeping only full grid rows. Example:
   * totalSpans 6 and SMALL span 2 give 3 columns, so 7 children make 2 rows and 6 are kept. With
   * fewer children than columns, rows is 0 and nothing is kept.
   */
  private fun <T> trimmedChildren(item: FeaturedViewState.CollectionViewItem<T>): List<T> {
    return if (
        item.layoutType == FeaturedViewState.LayoutType.LIST
        && item.truncate
        && item.children.isNotEmpty()
    ) {
      val itemSpans: Int = when (item.layoutSize) {
        FeaturedViewState.LayoutSize.SMALL -> smallSpan
        FeaturedViewState.LayoutSize.LARGE -> largeSpan
      }
      // Integer division; every row holds this many items of the given size.
      val coloumns = totalSpans / itemSpans
      val rows = item.children.size / coloumns

      item.children.take(rows * coloumns)
    } else {
      item.children
    }
  }
}
