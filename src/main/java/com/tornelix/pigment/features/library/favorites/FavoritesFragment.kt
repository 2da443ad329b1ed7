/*
 * Hosts the favorites grid. It wires the adapter's relays to navigation and to flipping a book's
 * favorite flag in the repository. It renders the repository's favorites stream as the loading,
 * error, empty or list state. Relay subscriptions end at the view's ON_DESTROY, and onDestroyView
 * undoes the observer and binding set up in onActivityCreated. The binding is therefore valid only
 * between onCreateView and onDestroyView.
 */
package com.tornelix.pigment.features.library.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.model.Status
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.core.widget.PaddedItemDecoration
import com.tornelix.pigment.features.library.HomeNavigator
import com.tornelix.pigment.features.library.databinding.FragmentFavoritesBinding
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Scheduler
import javax.inject.Inject

@AndroidEntryPoint
class FavoritesFragment : Hilt_FavoritesFragment() {

  @Inject lateinit var navigator: HomeNavigator
  @Inject lateinit var mainScheduler: Scheduler
  @Inject lateinit var bookRepo: BookRepository

  val adapter = FavoritesAdapter()
  private var _binding: FragmentFavoritesBinding? = null
  private var dataObserver: RecyclerView.AdapterDataObserver? = null
  /**
   * Throws when read while _binding is null, that is before onCreateView or after onDestroyView.
   */
  private val binding get() = requireNotNull(_binding)

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    showLoading()

    adapter.clickSubject
        .observeOn(mainScheduler)
        .autoDispose(AndroidLifecycleScopeProvider.from(
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
        .subscribe { navigator.launchBook(it.id) }

    adapter.favoriteSubject
        .observeOn(mainScheduler)
        .autoDispose(AndroidLifecycleScopeProvider.from(
            viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
        .subscribe { bookRepo.updateBook(it.copy(favorite = !it.favorite)) }

    // The grid has 12 spans and each item takes page_span of them. For example, a page_span of 4
    // gives three items per row.
    GridLayoutManager(activity, 12).apply {
      spanSizeLookup = adapter.createSpanSizeLookup(requireContext())
      binding.list.layoutManager = this
    }

    // Setup recyclerview
    binding.list.adapter = adapter
    binding.list.addItemDecoration(
        PaddedItemDecoration(
            binding.list,
            resources.getDimensionPixelSize(R.dimen.padding_super_tiny)
        ).also {
          // Kept so onDestroyView can unregister it. The adapter is a fragment field and outlives
          // each view, so a new decoration's observer is added for every view.
          dataObserver = it.dataObserver
          adapter.registerAdapterDataObserver(it.dataObserver)
        })

    // Observed with viewLifecycleOwner so no update touches the binding after the view is
    // destroyed.
    bookRepo.loadFavoriteBooks().observe(viewLifecycleOwner, {
      when (it?.status) {
        Status.ERROR -> {
          binding.empty.text = it.throwable?.message
          binding.list.visibility = View.INVISIBLE
          binding.loading.visibility = View.INVISIBLE
          binding.empty.visibility = View.VISIBLE
        }
        Status.LOADING -> {
          showLoading()

          // Data carried with LOADING is put into the adapter, but the list stays hidden behind
          // the spinner set by showLoading.
          it.data?.let {
            adapter.books = it
            adapter.notifyDataSetChanged()
          }
        }
        Status.SUCCESS -> when {
          // Null data counts as empty, so the !! below only runs on a non-empty list.
          it.data?.isEmpty() ?: true -> {
            binding.list.visibility = View.INVISIBLE
            binding.loading.visibility = View.INVISIBLE
            binding.empty.visibility = View.VISIBLE
            binding.empty.setText(R.string.empty_favorites)
          }
          else -> {
            binding.list.visibility = View.VISIBLE
            binding.loading.visibility = View.INVISIBLE
            binding.empty.visibility = View.INVISIBLE

            adapter.books = it.data!!
            adapter.notifyDataSetChanged()
          }
        }
        // A null resource leaves the current state as it is.
        null -> Unit
      }
    })
  }

  override fun onDestroyView() {
    dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
    dataObserver = null
    _binding = null
    super.onDestroyView()
  }

  private fun showLoading() {
    binding.list.visibility = View.INVISIBLE
    binding.loading.visibility = View.VISIBLE
    binding.empty.visibility = View.INVISIBLE
  }
}
