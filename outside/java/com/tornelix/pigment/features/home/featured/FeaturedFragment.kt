/*
 * Shows a featured home screen as a grid whose rows come from FeaturedViewModel's layouts
 * LiveData. Each layouts emission clears the single GroupAdapter and rebuilds it. A data observer
 * on that adapter switches between the list and the empty view on every change. Item clicks go to
 * the view model, which emits bookSelected or categorySelected, and these are forwarded to the
 * host's HomeContract.View. The view fields set in onCreateView are read in onActivityCreated, so
 * the framework's call order is relied on, and onDestroyView detaches what that setup attached.
 */
package com.tornelix.pigment.features.home.featured

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.RequestManager
import com.tornelix.pigment.R
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.Banner
import com.tornelix.pigment.data.model.Books
import com.tornelix.pigment.data.model.Dailies
import com.tornelix.pigment.data.model.Status
import com.tornelix.pigment.features.home.HomeContract
import com.tornelix.pigment.injection.Injectable
import com.tornelix.pigment.util.AppSchedulers
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.ViewHolder
import javax.inject.Inject

class FeaturedFragment : Fragment(), Injectable {

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var glide: RequestManager
  @Inject lateinit var schedulers: AppSchedulers

  private lateinit var viewModel: FeaturedViewModel

  private lateinit var list: RecyclerView
  private lateinit var loading: View
  private lateinit var empty: View

  private val adapter = GroupAdapter<ViewHolder>()

  /**
   * Stays null when the hosting context does not implement HomeContract.View, and then every
   * navigation call below does nothing.
   */
  private var homeView: HomeContract.View? = null

  private var loadingAll = true

  /**
   * Lazy because resources can only be read once the fragment is attached; it is first used in
   * onActivityCreated.
   */
  private val itemPadding by lazy { resources.getDimensionPixelSize(R.dimen.grid_item_spacing) }

  private var dataObserver: RecyclerView.AdapterDataObserver? = null

  private var clickedView: View? = null
  /**
   * Dispatches on the clicked item's type, and item types not listed here are ignored.
   */
  private val onItemClickListener = OnItemClickListener { item, view ->
    clickedView = view
    when (item) {
      is BookItem -> viewModel.onBookClicked(item.book)
      is BannerItem -> viewModel.onBannerClicked(item.banner)
      is DailiesItem -> viewModel.onDailiesClicked()
    }
  }

  private fun showBookDetails(book: Book) {
    homeView?.navigateToBook(book)
  }

  private fun showList() = updateVisibility(View.VISIBLE, View.GONE)
  private fun showEmptyView() = updateVisibility(View.GONE, View.VISIBLE)
  private fun showLoading(show: Boolean) {
    loading.visibility = if (show) View.VISIBLE else View.GONE
  }

  /**
   * The list and the empty view are always set to opposite visibilities; the loading view is
   * controlled on its own.
   */
  private fun updateVisibility(listVisibility: Int, emptyVisibility: Int) {
    list.visibility = listVisibility
    empty.visibility = emptyVisibility
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    adapter.setOnItemClickListener(onItemClickListener)

    // Every range callback funnels into onChanged, so any insert, remove, move or change
    // recomputes list versus empty from the current item count.
    adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onChanged() {
        if (adapter.itemCount == 0) {
          showEmptyView()
        } else {
          showList()
        }
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        onChanged()
      }

      override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        onChanged()
      }

      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        onChanged()
      }

      override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        onChanged()
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        onChanged()
      }
    }.also { dataObserver = it })

    // The adapter is a fragment field that outlives the view, so it is attached here and detached
    // again in onDestroyView.
    list.adapter = adapter
    list.addItemDecoration(BannerItemDecoration(list, itemPadding))
    list.addItemDecoration(BookItemDecoration(list, itemPadding))
    list.addItemDecoration(HeaderItemDecoration(list, itemPadding))

    // Throws if the layout's RecyclerView does not already use a GridLayoutManager.
    val gm = list.layoutManager as GridLayoutManager
    gm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      val total = resources.getInteger(R.integer.grid_span_count)
      val large = resources.getInteger(R.integer.large_span_count)
      val small = resources.getInteger(R.integer.small_span_count)

      // Headers, banners and dailies take the full row; books take the small or large span chosen
      // by their own flag; any other item falls back to the small span.
      override fun getSpanSize(position: Int): Int = when (val item = adapter.getItem(position)) {
        is BookItem -> when (item.small) {
          true -> small
          false -> large
        }
        is HeaderItem -> total
        is BannerItem -> total
        is DailiesItem -> total
        else -> small
      }
    }

    // Starts out empty with the spinner showing until the first layouts result arrives.
    showEmptyView()
    showLoading(true)

    viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeaturedViewModel::class.java)
    viewModel.allBooks.observe(viewLifecycleOwner, Observer { result ->

    })
    // Shared by every DailiesItem built below.
    val dailiesViewModel = ViewModelProviders.of(this, viewModelFactory).get(DailiesViewModel::class.java)
    viewModel.layouts.observe(viewLifecycleOwner, Observer { result ->
      if (result != null) {
        showLoading(result.status == Status.LOADING)
        // Clearing fires the data observer, which shows the empty view until the adds below switch
        // back to the list.
        adapter.clear()
        result.data?.let {
          // Each element is added at its own index in the freshly cleared adapter, so [Banner,
          // Books, Dailies] lands at positions 0, 1 and 2. Entries of any other type are skipped.
          it.withIndex().forEach { (i, item) ->
            when (val element = item.element) {
              is Dailies -> adapter.add(i, DailiesItem(element, dailiesViewModel, glide))
              is Banner -> adapter.add(i, BannerItem(element, glide))
              is Books -> adapter.add(i, BooksSection(element, item.books, glide))
            }
          }
        }
      }
    })

    // Null values are ignored, so only a real selection leads to navigation.
    viewModel.bookSelected.observe(viewLifecycleOwner, Observer { book -> if (book != null) showBookDetails(book) })

    viewModel.categorySelected.observe(viewLifecycleOwner, Observer { category ->
      if (category != null) {
        homeView?.navigateToCategory(category)
      }
    })
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is HomeContract.View) {
      homeView = context
    }
  }

  /**
   * The views found here must be assigned before onActivityCreated reads them.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    with(inflater.inflate(R.layout.fragment_featured, container, false)) {
      list = findViewById(R.id.list)
      loading = findViewById(R.id.loading)
      empty = findViewById(R.id.empty)
      return this
    }
  }

  /**
   * Unregistering the observer and clearing the adapter stops the retained adapter from holding
   * this view and touching views that are being destroyed.
   */
  override fun onDestroyView() {
    dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
    dataObserver = null
    list.adapter = null
    super.onDestroyView()
  }
}
