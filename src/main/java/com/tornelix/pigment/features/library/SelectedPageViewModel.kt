/*
 * Holds observable state for a selected page: its view state, an empty-state signal and the
 * selected page id. The repositories, analytics, loader, config and experiment store are passed in
 * at construction.
 */
package com.tornelix.pigment.features.library

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.backend.images.ImageRepository
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.store.experiment.ExperimentStore

class SelectedPageViewModel(
    val bookRepo: BookRepository,
    val projectRepo: ProjectRepository,
    val imageRepo: ImageRepository,
    val subsRepo: SubscriptionRepository,
    val analytics: Analytics,
    val svgLoader: SvgLoader,
    val config: Config,
    val experimentStore: ExperimentStore
) : ViewModel() {

    /**
     * MediatorLiveData lets other LiveData sources be attached to feed this state.
     */
    val viewStateLive = MediatorLiveData<FilledPigmentProjectPageViewState>()
    /**
     * The Void payload carries nothing, so observers react to the emission itself.
     */
    val showEmpty = MutableLiveData<Void>()
    val selectedPageId = MutableLiveData<String>()

}
