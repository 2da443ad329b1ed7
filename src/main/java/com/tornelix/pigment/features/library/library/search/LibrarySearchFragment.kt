/*
 * Shows the library search as a full-screen dialog that grows from a point passed in its arguments
 * and shrinks back to that point when dismissed. Query, clear, click and cancel input is sent to
 * LibrarySearchViewModel as LibrarySearchViewAction values. Each LibrarySearchViewState is mapped
 * to Groupie items in a grid whose span sizes depend on item type. The dialog closes only through
 * dismiss, which runs when viewEvents emits Cancelled or Complete.
 */
package com.tornelix.pigment.features.library.library.search

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import coil.ImageLoader
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.features.library.PageViewItem
import com.tornelix.pigment.features.library.common.pages.PageItem
import com.tornelix.pigment.features.library.common.pages.PageViewItem
import com.tornelix.pigment.features.library.databinding.ActivityLibrarySearchBinding
import com.tornelix.pigment.features.library.featured.BookItem
import com.tornelix.pigment.features.library.featured.FeaturedViewState
import com.tornelix.pigment.features.library.featured.HeaderItem
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlin.math.max

@AndroidEntryPoint
class LibrarySearchFragment : Hilt_LibrarySearchFragment() {

  @Inject lateinit var imageLoader: ImageLoader

  /**
   * Shrinking reveal built in the pre-draw listener but not started there. It stays null when the
   * arguments carry no source point, and dismiss then closes at once.
   */
  private var dismissAnimator: Animator? = null
  val viewModel by viewModels<LibrarySearchViewModel>()
  val binding by viewBinding(ActivityLibrarySearchBinding::bind)
  private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()
  /**
   * Lazy because resources need an attached context. Headers, empty messages and suggestions use
   * the full row.
   */
  private val totalSpans by lazy {
    resources.getInteger(R.integer.books_columns)
  }
  private val largeSpan by lazy {
    resources.getInteger(R.integer.large_column_span)
  }
  private val smallSpan by lazy {
    resources.getInteger(R.integer.small_column_span)
  }
  /**
   * Item types not listed here do nothing when clicked.
   */
  private val onItemClickListener = OnItemClickListener { item: Item<*>, _: View ->
    when (item) {
      is BookItem -> viewModel.onAction(LibrarySearchViewAction.BookClicked(item.book))
      is PageItem -> viewModel.onAction(LibrarySearchViewAction.PageClicked(item.pageViewItem))
      is SearchSuggestionItem -> {
        // Passing false keeps onQueryTextSubmit from firing, so the submission below is sent only
        // once.
        binding.search.setQuery(item.title, false)
        viewModel.onAction(LibrarySearchViewAction.SearchSubmitted(item.title))
      }
    }
  }

  override fun dismiss() {
    // Returns early if the dialog is gone or hidden, so repeated events after closing do nothing.
    if (isDetached || dialog == null || dialog?.isShowing == false) return

    val dismissAnimator = dismissAnimator
    // With no animator the dialog closes at once. If the animator has already started, this call
    // does nothing and the listener added earlier closes the dialog when the animation ends.
    if (dismissAnimator == null) {
      super.dismiss()
    } else if (!dismissAnimator.isStarted) {
      dismissAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(p0: Animator) {
          // Calls DialogFragment.dismiss instead of this override, so the early-return checks and
          // animator are not run again.
          super@LibrarySearchFragment.dismiss()
        }

        override fun onAnimationRepeat(p0: Animator) {
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationStart(p0: Animator) {
        }

      })
      dismissAnimator.start()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set before onCreateDialog runs, so the theme passed to the Dialog below is this style.
    setStyle(STYLE_NORMAL, R.style.Pigment_LibrarySearch)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Back press and touch outside do not close the dialog here. They only report SearchClosed,
    // and closing waits for a view event.
    val dialog = object : Dialog(requireContext(), theme) {
      override fun cancel() {
        viewModel.onAction(LibrarySearchViewAction.SearchClosed)
      }
    }
    dialog.setCanceledOnTouchOutside(true)
    return dialog
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.activity_library_search, container, false)
  }

  @Suppress("DEPRECATION")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // We can retrieve the start position of the circular reveal from the fragment's arguments bundle.
    arguments?.let { arguments ->
      val srcX = arguments.getInt("src_x", -1)
      val srcY = arguments.getInt("src_y", -1)

      // -1 is the getInt default, so the reveal runs only when both coordinates were supplied.
      if (srcX != -1 && srcY != -1) {
        val mScreenWidth = resources.displayMetrics.widthPixels
        val mScreenHeight = resources.displayMetrics.heightPixels
        // The radius is the larger screen side. For example, a 1080 by 2340 screen gives 2340.
        val maxRadius = max(mScreenWidth, mScreenHeight).toFloat()

        // Runs once just before the first draw, when the view is laid out and can be animated.
        OneShotPreDrawListener.add(view) {
          // Same centre and radius as the opening reveal, reversed from maxRadius down to 0.
          dismissAnimator = ViewAnimationUtils.createCircularReveal(view, srcX, srcY, maxRadius, 0f)
          ViewAnimationUtils.createCircularReveal(view, srcX, srcY, 0f, maxRadius).start()
        }
      }
    }

    // Replaces the SearchView's own close handling. It tells the view model the search was cleared
    // and empties the text without submitting.
    binding.search.findViewById<View>(R.id.search_close_btn).setOnClickListener {
      viewModel.onAction(LibrarySearchViewAction.SearchCleared)
      binding.search.setQuery("", false)
    }

    // Search callbacks
    binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextChange(query: String?): Boolean {
        // Only an empty query is reported while typing. Non-empty text reaches the view model only
        // on submit.
        if (query == null || query.isEmpty()) {
          viewModel.onAction(LibrarySearchViewAction.SearchCleared)
        }
        return true
      }

      override fun onQueryTextSubmit(query: String?): Boolean {
        viewModel.onAction(LibrarySearchViewAction.SearchSubmitted(query ?: ""))
        // Hide keyboard
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses a new View's window token when no view has focus.
        manager.hideSoftInputFromWindow((requireActivity().currentFocus
            ?: View(requireContext())).windowToken, 0)
        return true
      }
    })

    // Recycler callbacks
    binding.list.layoutManager.let {
      (it as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Books and pages take smallSpan or largeSpan according to their layout size. Every other
        // item takes totalSpans and fills a row.
        override fun getSpanSize(position: Int): Int {
          val item = adapter.getItem(position)
          return when (item) {
            is BookItem -> if (item.layoutSize == FeaturedViewState.LayoutSize.SMALL) smallSpan else largeSpan
            is PageItem -> if (item.layoutSize == FeaturedViewState.LayoutSize.SMALL) smallSpan else largeSpan
            else -> totalSpans
          }
        }
      }
    }
    adapter.onItemClickListener = onItemClickListener
    binding.list.adapter = adapter

    // Setup view state and events
    viewModel.viewState.observe(viewLifecycleOwner, Observer<LibrarySearchViewState> {
      if (it.isLoading) {
        binding.progress.visibility = View.VISIBLE
        binding.divider.visibility = View.GONE
      } else {
        binding.progress.visibility = View.GONE
        binding.divider.visibility = View.VISIBLE
      }

      // The count includes headers and suggestions. For example, two headers plus four books gives
      // 6 and LARGE, while one more result gives SMALL.
      val size = if (it.results.size <= 6) FeaturedViewState.LayoutSize.LARGE
      else FeaturedViewState.LayoutSize.SMALL

      val items = it.results.map {
        when (it) {
          is LibrarySearchViewState.LibrarySearchViewItem.BooksHeader ->
            HeaderItem(getString(R.string.header_books))
          is LibrarySearchViewState.LibrarySearchViewItem.PagesHeader ->
            HeaderItem(getString(R.string.header_pages))
          is LibrarySearchViewState.LibrarySearchViewItem.EmptyResult ->
            HeaderItem(
              title = getString(R.string.library_search_empty_msg)
            )
          is LibrarySearchViewState.LibrarySearchViewItem.BookResult ->
            BookItem(FeaturedViewState.FeaturedViewItem.BookViewItem(it.book), size, imageLoader)
          is LibrarySearchViewState.LibrarySearchViewItem.PageResult ->
            PageItem(
              pageViewItem = PageViewItem(it.page, it.isSubscribed, it.project),
              layoutSize = size,
              imageLoader = imageLoader,
              restartClickListener = {
                viewModel.onAction(LibrarySearchViewAction.RestartClicked(it))
              }
            )
          is LibrarySearchViewState.LibrarySearchViewItem.SuggestedSearch ->
            SearchSuggestionItem(it.query)
        }
      }
      // Jumps to the top before the new list is diffed in the background and applied.
      binding.list.scrollToPosition(0)
      adapter.updateAsync(items)
    })

    // Events are handled on the main thread and disposed at the fragment's ON_DESTROY, not the
    // view's.
    viewModel.viewEvents.observeOn(AndroidSchedulers.mainThread())
        .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
        .subscribe {
          when (it) {
            // Both events close the dialog through the animated dismiss.
            LibrarySearchViewEvent.Cancelled,
            LibrarySearchViewEvent.Complete -> dismiss()
          }
        }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object
}
