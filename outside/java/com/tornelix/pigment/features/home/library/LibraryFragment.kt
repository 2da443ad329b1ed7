/*
 * Shows the library as a tabbed pager of categories. It switches between loading, empty and pager
 * states as the category resource changes, then scrolls to a requested category or book once
 * categories arrive. A SelectedPageViewModel shared at activity scope drives page actions: an
 * upsell request launches the premium screen and remembers the page id, and project load results
 * show a progress dialog, open the editor or show a snackbar. A later subscription result carrying
 * a purchase reselects the remembered page. Adapter state, pager position and the pending page id
 * survive recreation through the saved-state bundle.
 */
package com.tornelix.pigment.features.home.library

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.caverock.androidsvg.SVGParseException
import com.tornelix.pigment.R
import com.tornelix.pigment.data.billing.BillingManager
import com.tornelix.pigment.data.billing.SubscriptionResponse
import com.tornelix.pigment.data.config.Config
import com.tornelix.pigment.data.model.Resource
import com.tornelix.pigment.data.model.Status
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.data.project.ProjectDatastore
import com.tornelix.pigment.data.repository.BookRepository
import com.tornelix.pigment.data.repository.NetworkImageRepository
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.home.TabProvider
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.injection.Injectable
import com.tornelix.pigment.util.AppSchedulers
import com.tornelix.pigment.util.safeMap
import com.tornelix.pigment.view.ProgressDialog

import java.io.File
import javax.inject.Inject

import kotlin.properties.Delegates

import okhttp3.OkHttpClient

import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class LibraryFragment : Fragment(), Injectable {

  companion object Factory {

    private val EXTRA_CATEGORY = "category"
    private val EXTRA_BOOK = "book"
    private val PURCHASE_KEY = "LibraryFragment"

    /**
     * Puts the category id and the optional book id into the arguments, which onActivityCreated
     * reads back; a null bookId is left out, so reading it later yields null.
     */
    fun with(categoryId: String, bookId: String?): LibraryFragment {
      val fragment = LibraryFragment()
      val args = Bundle()
      args.putString(EXTRA_CATEGORY, categoryId)
      if (bookId != null) args.putString(EXTRA_BOOK, bookId)
      fragment.arguments = args
      return fragment
    }
  }

  @Inject lateinit var httpClient: OkHttpClient
  @Inject lateinit var config: Config
  @Inject lateinit var billingManager: BillingManager
  @Inject lateinit var imageFileDir: File
  @Inject lateinit var projectDatastore: ProjectDatastore
  @Inject lateinit var schedulers: AppSchedulers
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var networkImageRepository: NetworkImageRepository
  @Inject lateinit var bookRepo: BookRepository

  private lateinit var viewModel: LibraryViewModel
  private lateinit var selectedPageViewModel: SelectedPageViewModel
  private val subscriptions = CompositeSubscription()

  internal var categoryId: String? = null
  internal var bookId: String? = null
  internal var startingPosition: Int = 0

  // The page ID that the user clicked to buy. If non-null, then a purchase was initiated and when
  // we return from purchase, we should try to re-open this page.
  private var purchasePageId: String? = null

  /**
   * Only one dialog is held at a time: showLoadingProject dismisses the old one before replacing
   * it, and each of showEmpty, showLoading and showPager dismisses it and nulls it.
   */
  private var loadingDialog: AlertDialog? = null

  private lateinit var loading: ProgressBar
  private lateinit var empty: View

  /**
   * Reading this before onActivityCreated assigns it throws IllegalStateException.
   */
  private var adapter: LibraryPagerAdapter by Delegates.notNull()

  internal lateinit var pager: ViewPager
  internal var tabProvider: TabProvider? = null

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    viewModel = ViewModelProviders.of(this, viewModelFactory).get(LibraryViewModel::class.java)
    // Scoped to the activity rather than this fragment, so every component that fetches it from
    // the same activity with this factory shares one instance.
    selectedPageViewModel =
        ViewModelProviders.of(activity!!, viewModelFactory).get(SelectedPageViewModel::class.java)

    adapter = LibraryPagerAdapter(childFragmentManager)
    if (savedInstanceState != null) {
      // Restored before the adapter is attached to the pager so that pages come back with their
      // saved child-fragment state.
      adapter.restoreState(savedInstanceState.getParcelable("pagerAdapter"), javaClass.classLoader)
    }
    pager.adapter = adapter

    // Falls back to 0 on a fresh start; this position is used only when neither a category id nor
    // a book id was passed.
    startingPosition = savedInstanceState?.getInt("position") ?: 0
    purchasePageId = savedInstanceState?.getString("purchasePageId")


    selectedPageViewModel.showUpsell.observe(this, Observer<String> { pageTitle ->
      this.purchasePageId = pageTitle
      if (pageTitle != null) {
        startActivity(PremiumUpsellActivity.createIntent(activity!!, PURCHASE_KEY))
      }
    })

    selectedPageViewModel.openProject.observe(this, Observer<Resource<PigmentProject>> {
      when (it) {
        null -> { /* do nothing */ }
        is Resource.Loading -> showLoadingProject()
        is Resource.Success -> openPage(it.data)
        is Resource.Error -> showDownloadError(it.throwable)
      }
    })

    billingManager.subscription.observe(this, Observer<SubscriptionResponse> {
      val pageId = this.purchasePageId
      // Acts only when a purchase was started from this fragment. The id is cleared first, so any
      // emission consumes it once, and Success without a purchase, Loading and Error all drop it
      // without reopening the page.
      if (pageId != null) {
        this.purchasePageId = null

        when (it) {
          is SubscriptionResponse.Success -> {
            if (it.purchase != null) {
              // We just bought the upgrade - we know we are premium
              selectedPageViewModel.onPageSelected(pageId)
            }
          }
          is SubscriptionResponse.Loading -> {
            // do nothing
          }
          is SubscriptionResponse.Error -> {
            // do nothing
          }
        }
      }
    })

    // Move to book provided, or default to first category.
    val args = arguments
    if (args != null) {
      categoryId = args.getString(EXTRA_CATEGORY)
      bookId = args.getString(EXTRA_BOOK)
    }
    viewModel.categories.observe(this, Observer {
      when {
        it == null -> return@Observer
        // Error and loading states show their placeholder only when no data is cached. For
        // example, LOADING with a non-empty list reaches the else branch and shows the pager with
        // that list.
        it.status == Status.ERROR && it.data == null -> {
          Timber.e(it.throwable, it.throwable?.message)
          showEmpty()
        }
        it.status == Status.LOADING && it.data == null -> showLoading()
        it.data == null || it.data.isEmpty() -> showEmpty()
        else -> {
          showPager()
          adapter.setCategories(it.data)
          // Runs on every category update, so the host tabs are rebound to the pager each time the
          // list changes.
          tabProvider?.tabs?.setupWithViewPager(pager)
          tabProvider?.tabs?.visibility = View.VISIBLE

          when {
            // A category id takes precedence over a book id. With only a book id, the categories
            // for that book are looked up and the pager scrolls within the first one; if none is
            // found, the pager stays where it is.
            categoryId != null -> adapter.scrollToBook(pager, categoryId!!, bookId)
            bookId != null -> bookRepo.loadCategoriesForBook(bookId!!)
                .safeMap { it.firstOrNull() }
                .observe(this, Observer {
                  if (it != null) {
                    adapter.scrollToBook(pager, it.id, bookId!!)
                  }
                })
            else -> pager.currentItem = startingPosition
          }
        }
      }
    })
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Set only when the host implements TabProvider; otherwise every tabs call in this fragment
    // does nothing.
    if (context is TabProvider) {
      tabProvider = context
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_library, container, false)
    pager = view.findViewById(R.id.pager)
    loading = view.findViewById(R.id.loading)
    empty = view.findViewById(R.id.empty)
    return view
  }

  override fun onDestroy() {
    billingManager.destroy()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDetach() {
    // Hides the host's tabs, since they were made visible only for this fragment's pager.
    tabProvider?.tabs?.visibility = View.GONE
    super.onDetach()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // These keys must match the ones read back in onActivityCreated.
    outState.putParcelable("pagerAdapter", adapter.saveState())
    outState.putInt("position", pager.currentItem)
    outState.putString("purchasePageId", purchasePageId)
  }

  override fun onStop() {
    // Resets to the pager state, which also dismisses a loading dialog left up by openPage before
    // navigating away.
    showPager()
    subscriptions.clear()
    super.onStop()
  }

  private fun openPage(project: PigmentProject, view: View? = null) {
    // The dialog stays up during navigation and is dismissed in onStop through showPager.
    showLoadingProject()
    EditActivity.navigate(activity!!, project, view)
  }

  private fun showDownloadError(e: Throwable) {
    showPager()
    // An SVG parse failure gets its own message, and every other error gets the generic one.
    val message = when (e) {
      is SVGParseException -> R.string.failed_to_load_invalid_svg_file
      else -> R.string.failed_to_load
    }
    // If the activity has no content view, no message is shown.
    activity!!.findViewById<View>(android.R.id.content)?.let {
      Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show()
    }
  }

  /**
   * Each of these three state methods makes exactly one of pager, empty and loading visible, and
   * shows the host tabs only in the pager state.
   */
  internal fun showEmpty() {
    empty.visibility = View.VISIBLE
    pager.visibility = View.GONE
    loading.visibility = View.GONE
    loadingDialog?.dismiss()
    loadingDialog = null
    tabProvider?.tabs?.visibility = View.GONE
  }

  internal fun showLoading() {
    loading.visibility = View.VISIBLE
    empty.visibility = View.GONE
    pager.visibility = View.GONE
    loadingDialog?.dismiss()
    loadingDialog = null
    tabProvider?.tabs?.visibility = View.GONE
  }

  private fun showLoadingProject() {
    // Shows the dialog only while resumed, so results that arrive in the background open no
    // dialog.
    if (isResumed) {
      loadingDialog?.dismiss()
      loadingDialog = ProgressDialog.Builder(activity!!)
          .setMessage(R.string.loading)
          .show()
    }
  }

  internal fun showPager() {
    pager.visibility = View.VISIBLE
    empty.visibility = View.GONE
    loading.visibility = View.GONE
    loadingDialog?.dismiss()
    loadingDialog = null
    tabProvider?.tabs?.visibility = View.VISIBLE
  }
}
