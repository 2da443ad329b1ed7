/*
 * Drives the featured screen. On attach it subscribes to recent books, all books and the banner,
 * and pushes each result to the attached view. On detach it drops the view and clears every
 * subscription. All subscriptions share one CompositeSubscription, so clearing it also cancels
 * book lookups started by banner clicks. A banner click matches the target URL against the known
 * deep links: a match carrying book_id loads that book, and an unmatched URL goes to the
 * navigation helper.
 */
package com.tornelix.pigment.features.home.featured

import com.tornelix.pigment.data.Book
import com.tornelix.pigment.data.SchedulerTransformer
import com.tornelix.pigment.data.banner.Banner
import com.tornelix.pigment.data.banner.BannerRepository
import com.tornelix.pigment.data.source.BooksDatastore
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver
import com.tornelix.pigment.system.NavigationHelper

import retrofit2.adapter.rxjava.HttpException

import rx.Observable
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class FeaturedPresenter(
    private val schedulers: SchedulerTransformer,
    private val datastore: BooksDatastore,
    private val bannerRepo: BannerRepository,
    private val deepLinkResolver: DeepLinkResolver,
    private val navigationHelper: NavigationHelper
) : FeaturedContract.Presenter {

    private var view: FeaturedContract.View? = null

    private var subscriptions = CompositeSubscription()

    override fun onAttach(view: FeaturedContract.View) {
        this.view = view
        // The loading indicator is hidden inside loadRecentBooks on each emission, not in this
        // subscriber.
        subscriptions.add(loadRecentBooks().compose(schedulers.observableSchedulers()).subscribe({ this.view?.showRecentBooks(it) }, { err -> Timber.e(err, "Failed to load recent books") }))
        subscriptions.add(loadAllBooks().compose(schedulers.observableSchedulers()).subscribe({ this.view?.showBooks(it) }, { err -> Timber.e(err, "Failed to load books") }))
        subscriptions.add(bannerRepo.banner()
                .compose(schedulers.singleSchedulers())
                .subscribe(
                        { this.view?.showBanner(it) },
                        { err ->
                            // 403 and 404 responses are not logged
                            if (err !is HttpException || (err.code() != 403 && err.code() != 404)) {
                                Timber.e(err, "Failed to get banner")
                            }
                        }
                ))
    }

    override fun onDetach() {
        this.view = null
        // clear() unsubscribes everything but keeps the composite usable, so a later onAttach can
        // add to it again.
        subscriptions.clear()
    }

    private fun loadRecentBooks(): Observable<List<Book>> = datastore
            .recentBooks()
            .compose(schedulers.observableSchedulers<List<Book>>())
            .doOnNext { view!!.showLoadingIndicator(false) }

    private fun loadAllBooks(): Observable<List<Book>> = datastore.allBooks()

    override fun onBookClicked(book: Book) {
        view!!.showBookDetails(book)
    }

    override fun onBannerClicked(banner: Banner) {
        // A banner without a target does nothing when clicked.
        val url = banner.target ?: return
        // The first link whose pattern matches is used; a match without a book_id parameter is
        // ignored.
        val deepLink = deepLinkResolver.links.find { it.matches(url) }
        if (deepLink != null) {
            val params = deepLink.getParameters(url)
            val bookId = params["book_id"]
            if (bookId != null) {
                subscriptions.add(datastore
                        .bookById(bookId)
                        .compose(schedulers.observableSchedulers<Book>())
                        .subscribe({ book -> view?.showBookDetails(book) }, { err -> Timber.e(err, "Failed to load book") }))
            }
        } else {
            navigationHelper.navigateToUrl(url)
        }
    }

}
