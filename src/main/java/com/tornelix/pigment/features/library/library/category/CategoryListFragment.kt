/*
 * Shows a category's items as a grid and turns the view model's stream of State into view updates.
 * onViewCreated builds the adapter, the grid layout and the item decoration. onActivityCreated
 * runs after it and starts collecting states while the view is started, so render can rely on the
 * adapter already existing. Adapter clicks are offered to a broadcast channel, and that channel's
 * flow is the view model's input. The initialLoad flag is kept in the saved instance state, so the
 * scroll to the book header happens at most once.
 */
package com.tornelix.pigment.features.library.library.category

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import coil.ImageLoader
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.core.widget.PaddedItemDecoration
import com.tornelix.pigment.features.library.databinding.ViewListBinding
import com.tornelix.pigment.features.library.library.category.CategoryListViewModel.Event
import com.tornelix.pigment.features.library.library.category.CategoryListViewModel.State
import com.tornelix.pigment.features.library.library.common.LibraryItemDecoration
import javax.inject.Inject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest

class CategoryListFragment : Hilt_CategoryListFragment(R.layout.view_list) {

  @Inject lateinit var imageLoader: ImageLoader
  lateinit var adapter: CategoryAdapter
  lateinit var layoutManager: GridLayoutManager

  val binding by viewBinding(ViewListBinding::bind)

  private val categoryListViewModel: CategoryListViewModel by viewModels()

  var initialLoad = true

  /**
   * Capacity 1. Each collection of asFlow opens a new subscription, so events offered while no
   * collector is subscribed are not delivered to it.
   */
  val events = BroadcastChannel<Event>(1)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    if (savedInstanceState != null) {
      // Defaults to true when the key is absent from the restored bundle.
      initialLoad = savedInstanceState.getBoolean("category_list:initialLoad", true)
    }
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      categoryListViewModel(events.asFlow())
        .collectLatest(::render)
    }
  }

  fun render(state: State) {
    when {
      state.isLoading -> binding.loading.show()
      else -> binding.loading.hide()
    }

    when {
      state.items.isNotEmpty() -> {
        binding.empty.visibility = View.GONE
        binding.loading.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
        // The callback runs after the new list is committed, so the position found below matches
        // the rows the RecyclerView shows.
        adapter.submitList(state.items) {
          // On the first load, scroll to the header of the book passed in the arguments.
          if (initialLoad) {
            // Cleared before the lookup, so a missing book id or header still stops later loads
            // from scrolling.
            initialLoad = false
            arguments?.getString("book_id")?.let { bookId ->
              val position = state.items.indexOfFirst {
                it is State.Item.BookHeader && it.bookId == bookId
              }
              // indexOfFirst gives -1 when no BookHeader has this id, and then the list stays
              // where it is.
              if (position != -1) {
                binding.list.scrollToPosition(position)
              }
            }
          }
        }
      }
      // While loading with no items, the list and empty views keep their current visibility, and
      // the loading indicator is shown by the first when.
      state.isLoading -> Unit
      else -> {
        binding.empty.visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
        binding.list.visibility = View.GONE
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Persists whether the first-load scroll is still pending, so recreation does not repeat it.
    outState.putBoolean("category_list:initialLoad", initialLoad)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    adapter = CategoryAdapter(
      imageLoader,
      { events.offer(Event.PageItemClicked(it)) },
      { events.offer(Event.RestartClicked(it)) },
      { events.offer(Event.FavoriteClicked(it)) }
    )

    // The column count comes from a resource, so it can differ per configuration.
    val columns = requireContext().resources.getInteger(R.integer.books_columns)
    layoutManager = GridLayoutManager(context, columns)
      .also {
        it.spanSizeLookup = adapter.createSpanSizeLookup(requireContext())
      }

    binding.list.layoutManager = layoutManager
    binding.list.adapter = adapter
    val decoration: PaddedItemDecoration = LibraryItemDecoration(
      binding.list,
      binding.list.resources.getDimensionPixelSize(R.dimen.padding_super_tiny),
      adapter
    )
    // The decoration is also told about adapter data changes, besides being added to the list
    // below.
    adapter.registerAdapterDataObserver(decoration.dataObserver)
    binding.list.addItemDecoration(decoration)
  }

  companion object {
    fun newInstance(categoryId: String) = CategoryListFragment().apply {
      arguments = bundleOf("category_id" to categoryId)
    }
  }
}
