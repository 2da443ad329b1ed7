/*
 * Turns a named layout from LayoutRepository into a stream of FeaturedViewState, and turns user
 * actions into navigation through HomeNavigator. The view model is itself a function from an
 * action flow to a state flow. invoke starts collectors for banner clicks, refresh requests, item
 * clicks and layout results, then forwards every value of the shared MutableStateFlow. Raising the
 * RefreshFlow counter restarts the layout load through flatMapLatest. On each successful load,
 * toViewItems and the toViewItem overloads walk the element tree recursively, querying the book,
 * project and subscription repositories to build each element's children.
 */
package com.tornelix.pigment.features.library.featured

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.api.models.layouts.Banner
import com.tornelix.pigment.api.models.layouts.Books
import com.tornelix.pigment.api.models.layouts.Carousel
import com.tornelix.pigment.api.models.layouts.CellStyle
import com.tornelix.pigment.api.models.layouts.CollectionStyle
import com.tornelix.pigment.api.models.layouts.Dailies
import com.tornelix.pigment.api.models.layouts.GeneralCollection
import com.tornelix.pigment.api.models.layouts.GeneralHtml
import com.tornelix.pigment.api.models.layouts.LayoutElement
import com.tornelix.pigment.api.models.layouts.Pages
import com.tornelix.pigment.api.models.layouts.RecentBooks
import com.tornelix.pigment.backend.layouts.LayoutRepository
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.CoroutineBookRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.library.HomeNavigator
import com.tornelix.pigment.features.library.PageViewItem
import com.tornelix.pigment.features.library.common.pages.PageViewItem
import com.tornelix.pigment.features.library.deeplinks.DeepLinkResolver
import com.tornelix.pigment.features.library.util.RefreshFlow
import com.tornelix.pigment.db.models.Page
import javax.inject.Provider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import java.time.OffsetDateTime

@OptIn(ExperimentalCoroutinesApi::class)
class FeaturedViewModel(
    layoutRepo: LayoutRepository,
    val bookRepo: CoroutineBookRepository,
    val projectRepo: ProjectRepository,
    val subscriptionRepo: SubscriptionRepository,
    val deepLinkResolver: DeepLinkResolver,
    val homeNavigator: HomeNavigator,
    layoutFilenameProvider: Provider<String>,
    savedStateHandle: SavedStateHandle
) : ViewModel(), (Flow<FeaturedViewAction>) -> Flow<FeaturedViewState> {

    /**
     * The elvis operator calls the provider only when the saved state has no "layout_name" entry.
     */
    val layoutName: String = savedStateHandle.get<String>("layout_name") ?: layoutFilenameProvider.get()

    val refresh = RefreshFlow()
    /**
     * flatMapLatest cancels any load still running when the counter changes. The flag is false
     * only for a counter value of 0, so every load after an increment from 0 passes true.
     */
    val layouts: Flow<Resource<List<LayoutElement>>> = refresh.flatMapLatest { layoutRepo.loadLayout(layoutName, it != 0) }

    /**
     * Shared by the layout collector, which writes it, and the final collect in invoke, which
     * reads it. Loading copies the previous state, so the old view items stay visible while a
     * refresh runs.
     */
    val state = MutableStateFlow(FeaturedViewState())

    /**
     * The launched collectors are children of this channelFlow and live only while the returned
     * flow is collected. The last line never completes on its own, because collecting a StateFlow
     * does not end.
     */
    override fun invoke(events: Flow<FeaturedViewAction>): Flow<FeaturedViewState> = channelFlow {
        launch {
            events.filterIsInstance<FeaturedViewAction.BannerClicked>()
                .collect { handleBannerClicked(it) }
        }
        launch {
            events.filterIsInstance<FeaturedViewAction.RefreshLayout>()
                .collect { refresh.state.value = refresh.state.value + 1 }
        }
        launch {
            // A book opens in the Library; a page reopens its project or starts one, as in the
            // Library's lists; the daily item starts today's page.
            events.collect { action ->
                when (action) {
                    is FeaturedViewAction.BookClicked -> homeNavigator.launchBook(action.book.id)
                    is FeaturedViewAction.PageItemClicked -> action.pageViewItem.projectId
                        ?.let { homeNavigator.launchEditorForProject(it) }
                        ?: homeNavigator.launchEditorForPage(action.pageViewItem.pageId)
                    is FeaturedViewAction.RestartClicked -> homeNavigator.launchEditorForPage(action.pageViewItem.pageId)
                    is FeaturedViewAction.DailiesClicked -> (bookRepo.getCurrentDailyPage(OffsetDateTime.now()) as Page?)
                        ?.let { homeNavigator.launchEditorForPage(it.id) }
                    else -> Unit
                }
            }
        }
        launch {
            // A Resource.Error replaces the whole state, so earlier view items are dropped and
            // only the error remains.
            layouts.collect { layout ->
                state.value = when (layout) {
                    is Resource.Loading -> state.value.copy(isLoading = true)
                    is Resource.Success -> {
                        // Projects and the subscription flag are read once per successful load and
                        // passed down to every Pages element in the tree. RecentBooks fetches
                        // projects again on its own.
                        val projects = projectRepo.getProjects(Int.MAX_VALUE)
                        val isSubscribed = subscriptionRepo.isSubscribed()
                        // A fresh state is built here rather than copied, so an error from an
                        // earlier failed load is cleared.
                        FeaturedViewState(
                            isLoading = false,
                            viewItems = toViewItems(layout.data, projects, isSubscribed)
                        )
                    }
                    is Resource.Error -> FeaturedViewState(isLoading = false, error = layout.throwable)
                }
            }
        }
        // StateFlow conflates values and skips equal consecutive ones, so a slow collector may see
        // only the latest state.
        state.collect { send(it) }
    }

    suspend fun handleBannerClicked(clicked: FeaturedViewAction.BannerClicked) {
        when (val action = deepLinkResolver.resolve(clicked.targetUri)) {
            is DeepLinkResolver.Action.ShowLayout -> {
                homeNavigator._navigationEvents.tryEmit(HomeNavigator.Destination.FeaturedLayout(action.layoutPath))
            }
            is DeepLinkResolver.Action.ShowBook -> {
                // When both ids are present, bookId takes precedence. If both are null, the when
                // has no matching branch and nothing happens.
                when {
                    action.bookId != null -> homeNavigator.launchBook(action.bookId)
                    action.categoryId != null -> homeNavigator.launchCategory(action.categoryId)
                }
            }
            is DeepLinkResolver.Action.OpenPage -> {
                homeNavigator.launchEditorForPage(action.pageId)
            }
            is DeepLinkResolver.Action.OpenRandomPage -> {
                // The subscription state is read before the random page is requested and passed to
                // getRandomPage. The editor then opens on whichever page comes back.
                val subscribed = subscriptionRepo.isSubscribed()
                val page = bookRepo.getRandomPage(subscribed)
                homeNavigator.launchEditorForPage(page.id)
            }
            is DeepLinkResolver.Action.ShowMyWork -> {
                homeNavigator._navigationEvents.tryEmit(HomeNavigator.Destination.Projects)
            }
            is DeepLinkResolver.Action.ShowUpsell -> {
                // The current layoutName travels with the upsell destination.
                homeNavigator._navigationEvents.tryEmit(HomeNavigator.Destination.PremiumUpsell(layoutName))
            }
            // Anything that isn't a known deep link is opened as a plain URL.
            else -> {
                homeNavigator._navigationEvents.tryEmit(HomeNavigator.Destination.Url(clicked.targetUri))
            }
        }
    }

    // Only the second cell style is shown large; all others are small.
    internal fun layoutSize(cellStyle: CellStyle): FeaturedViewState.LayoutSize = when (cellStyle.ordinal) {
        // The mapping relies on the enum's ordinal, so reordering the CellStyle constants changes
        // which style is shown large.
        1 -> FeaturedViewState.LayoutSize.LARGE
        else -> FeaturedViewState.LayoutSize.SMALL
    }

    // The first collection style (a grid) lays the children out in the page grid, the second in a
    // horizontal list.
    internal fun layoutType(collectionStyle: CollectionStyle): FeaturedViewState.LayoutType =
        when (collectionStyle.ordinal) {
            // The mapping relies on ordinals. Any ordinal above 1 throws, which aborts the whole
            // Success branch for that load.
            0 -> FeaturedViewState.LayoutType.LIST
            1 -> FeaturedViewState.LayoutType.HORIZONTAL
            else -> throw NoWhenBranchMatchedException()
        }

    internal suspend fun toBookViewItems(bookIds: List<String>): List<FeaturedViewState.FeaturedViewItem.BookViewItem> {
        // An empty id list falls back to every book from getBooks. For example, a Books element
        // with maxItems 0 and ids [a, b] takes nothing and so gets the full list.
        return (if (bookIds.isNotEmpty()) {
            bookRepo.getBooksForIds(bookIds)
        } else {
            bookRepo.getBooks()
        }).map {
            FeaturedViewState.FeaturedViewItem.BookViewItem(it)
        }
    }

    internal suspend fun toPageViewItems(
        pageIds: List<String>,
        projects: List<PigmentProject>,
        isSubscribed: Boolean
    ): List<PageViewItem> {
        // Each page is paired with the first project whose pageId matches its id, or with null if
        // none does. Pages keep the order returned by getPagesForIds.
        return bookRepo.getPagesForIds(pageIds).map {
            PageViewItem(
                it,
                isSubscribed,
                projects.firstOrNull { p -> p.pageId == it.id }
            )
        }
    }

    /**
     * The id list is cut to maxItems before the lookup, so no more than maxItems ids are queried.
     */
    internal suspend fun toViewItem(books: Books): FeaturedViewState.FeaturedViewItem {
        return FeaturedViewState.FeaturedViewItem.BooksViewItem(
            title = books.title,
            targetTitle = books.targetTitle,
            targetUri = books.targetUri,
            layoutSize = layoutSize(books.cellStyle),
            layoutType = layoutType(books.layout),
            truncate = books.truncate,
            children = toBookViewItems(books.bookIds.take(books.maxItems))
        )
    }

    // Books the user has worked in, or nothing if there are fewer than the minimum.
    internal suspend fun toViewItem(books: RecentBooks): FeaturedViewState.FeaturedViewItem? {
        val projects = projectRepo.getProjects(Int.MAX_VALUE)
        // For example, projects on pages p1, p1 and p2 give the list [p1, p2].
        val pageIds = projects.map { p -> p.pageId }.distinct()
        // With no projects at all, the element is dropped: toViewItems discards the null through
        // mapNotNull.
        return if (pageIds.isEmpty()) {
            null
        } else {
            // The minimum is checked against the full result before maxItems trims it. For
            // example, 2 books with minItems 3 gives null, while 5 books with minItems 2 and
            // maxItems 4 gives 4 children.
            bookRepo.getBooksForPageIds(pageIds).takeIf { it.size >= books.minItems }
                ?.take(books.maxItems)?.map { book ->
                    FeaturedViewState.FeaturedViewItem.BookViewItem(book)
                }?.let { items ->
                    FeaturedViewState.FeaturedViewItem.BooksViewItem(
                        title = books.title,
                        targetTitle = books.targetTitle,
                        targetUri = books.targetUri,
                        layoutSize = layoutSize(books.cellStyle),
                        layoutType = layoutType(books.layout),
                        truncate = books.truncate,
                        children = items
                    )
                }
        }
    }

    /**
     * Children are cut to maxItems before conversion and pass through toViewItems with the same
     * projects and subscription flag. Elements that convert to null are dropped, so maxItems 3
     * with one unsupported child yields 2 children.
     */
    internal suspend fun toViewItem(
        generalCollection: GeneralCollection,
        projects: List<PigmentProject>,
        isSubscribed: Boolean
    ): FeaturedViewState.FeaturedViewItem {
        return FeaturedViewState.FeaturedViewItem.GeneralCollectionViewItem(
            title = generalCollection.title,
            targetTitle = generalCollection.targetTitle,
            targetUri = generalCollection.targetUri,
            layoutSize = layoutSize(generalCollection.cellStyle),
            layoutType = layoutType(generalCollection.layout),
            truncate = generalCollection.truncate,
            children = toViewItems(
                generalCollection.children.take(generalCollection.maxItems),
                projects,
                isSubscribed
            )
        )
    }

    internal suspend fun toViewItem(
        pages: Pages,
        projects: List<PigmentProject>,
        isSubscribed: Boolean
    ): FeaturedViewState.FeaturedViewItem {
        // Page ids are cut to maxItems before the lookup, and each page's project and subscription
        // flag come from the Success branch.
        return FeaturedViewState.FeaturedViewItem.PagesViewItem(
            title = pages.title,
            targetTitle = pages.targetTitle,
            targetUri = pages.targetUri,
            layoutSize = layoutSize(pages.cellStyle),
            layoutType = layoutType(pages.layout),
            truncate = pages.truncate,
            children = toPageViewItems(
                pages.pageIds.take(pages.maxItems),
                projects,
                isSubscribed
            )
        )
    }

    internal suspend fun toViewItem(
        carousel: Carousel,
        projects: List<PigmentProject>,
        isSubscribed: Boolean
    ): FeaturedViewState.FeaturedViewItem {
        // Carousel children are converted in full with no maxItems cut, and the carousel carries
        // no title or target of its own.
        return FeaturedViewState.FeaturedViewItem.CarouselViewItem(
            toViewItems(carousel.children, projects, isSubscribed)
        )
    }

    suspend fun toViewItems(
        elements: Iterable<LayoutElement>,
        projects: List<PigmentProject>,
        isSubscribed: Boolean
    ): List<FeaturedViewState.FeaturedViewItem> {
        // mapNotNull keeps the input order and drops both RecentBooks elements that return null
        // and any element type not listed here. Nested Carousel and GeneralCollection elements
        // call back into this method recursively.
        return elements.mapNotNull { element ->
            when (element) {
                is Dailies -> FeaturedViewState.FeaturedViewItem.DailyViewItem(
                    title = element.title,
                    subtitle = element.subtitle,
                    aspect = element.aspect
                )
                is Banner -> when (val image = element.image) {
                    // A banner with no image becomes a plain button carrying the same text, color
                    // and target. With an image, it also keeps the image and aspect.
                    null -> FeaturedViewState.FeaturedViewItem.ButtonViewItem(
                        title = element.title,
                        subtitle = element.subtitle,
                        color = element.color,
                        targetUri = element.targetUri
                    )
                    else -> FeaturedViewState.FeaturedViewItem.BannerViewItem(
                        title = element.title,
                        subtitle = element.subtitle,
                        color = element.color,
                        image = image,
                        targetUri = element.targetUri,
                        aspect = element.aspect
                    )
                }
                is GeneralHtml -> FeaturedViewState.FeaturedViewItem.HtmlViewItem(
                    body = element.body,
                    aspect = element.aspect
                )
                is Carousel -> toViewItem(element, projects, isSubscribed)
                is Pages -> toViewItem(element, projects, isSubscribed)
                is Books -> toViewItem(element)
                is RecentBooks -> toViewItem(element)
                is GeneralCollection -> toViewItem(element, projects, isSubscribed)
                else -> null
            }
        }
    }
}
