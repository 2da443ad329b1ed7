/*
 * Builds the home screen state from the subscription status, whether any favourite books exist,
 * and an experiment flag. Each change of the subscribed value starts a new favourites load through
 * switchMap, and the two values are paired before they become a HomeViewState.
 */
package com.tornelix.pigment.features.library

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.tornelix.pigment.backend.images.NetworkImageRepository
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.library.library.search.LibrarySearchExperiment
import com.tornelix.pigment.store.experiment.ExperimentStore

class HomeViewModel(
    val subscriptionRepository: SubscriptionRepository,
    val bookRepository: BookRepository,
    networkImageRepo: NetworkImageRepository,
    val projectRepository: ProjectRepository,
    val experimentStore: ExperimentStore
) : ViewModel() {

    private val favoritesLiveData: LiveData<Boolean> = bookRepository.loadFavoriteBooks().map {
        it.data?.isNotEmpty() == true
    }

    /**
     * switchMap drops the previous favourites source whenever subscribed changes, so only the
     * latest load feeds the pair. A null data list counts as having no favourites.
     */
    val viewState: LiveData<HomeViewState> = subscriptionRepository.subscribed.switchMap { subscribed ->
        bookRepository.loadFavoriteBooks().map { Pair(subscribed, it.data?.isNotEmpty() == true) }
    }.map {
        // The first field is true when the user is not subscribed. The experiment flag is read
        // again on every emission, with null as its second argument.
        HomeViewState(
            !it.first,
            experimentStore.isEnabled(LibrarySearchExperiment.INSTANCE, null),
            it.second
        )
    }

}
