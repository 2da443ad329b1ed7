/*
 * Tells the home screen whether to show a premium upsell and builds a project from a random book
 * page. The project chain has three stages. It reads the subscription status, loads a random page
 * and downloads that page's image. Each download result is rewrapped as an OldResource that holds
 * both the page and the file, so the last stage can check both before it creates the project.
 * Clearing the ViewModel tears down the billing manager.
 */
package com.tornelix.pigment.features.home

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.tornelix.pigment.data.billing.BillingManager
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.model.Resource
import com.tornelix.pigment.data.model.Status
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.data.project.ProjectDatastore
import com.tornelix.pigment.data.repository.BookRepository
import com.tornelix.pigment.data.repository.NetworkImageRepository
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.util.safeMap
import com.tornelix.pigment.util.safeSwitchMap

class HomeViewModel(
    private val billingManager: BillingManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val bookRepository: BookRepository,
    private val networkImageRepo: NetworkImageRepository,
    private val projectRepository: ProjectDatastore) : ViewModel() {

  val showPremiumUpsellButton: LiveData<Boolean> = subscriptionRepository
      .subscribed
      .safeMap { subscribed -> !subscribed }

  fun createProjectFromRandomPage(): LiveData<OldResource<PigmentProject>> {
    // The page load gets the inverse of the subscription flag, so a subscribed user passes false.
    return subscriptionRepository.subscribed
        .safeSwitchMap { subscribed -> bookRepository.loadRandomPage(!subscribed) }
        .safeSwitchMap { page ->
          networkImageRepo
              .downloadImage(page.asset)
              .safeMap { res ->
                when (res) {
                  is Resource.Loading ->
                    OldResource.loading(Pair(page, res.data))
                  is Resource.Success ->
                    OldResource.success(Pair(page, res.data))
                  is Resource.Error ->
                    OldResource.error(res.throwable, Pair(page, res.data))
                }
              }
        }
        .safeSwitchMap { res ->
          val data = res.data
          val page = data?.first
          val file = data?.second

          // Only a success that carries both a page and a file creates a project. Loading, error,
          // or success with missing data is passed on through res.withData(null), so observers
          // still receive the status.
          if (res.status == Status.SUCCESS && page != null && file != null) {
            projectRepository
                .createProject(page.id, file)
                .safeMap { res.withData(it) }
          } else {
            // This uses setValue rather than postValue, which on LiveData is only allowed on the
            // main thread.
            MutableLiveData<OldResource<PigmentProject>>().apply {
              setValue(res.withData(null))
            }
          }
        }
  }

  override fun onCleared() {
    super.onCleared()
    // The ViewModel owns the billing manager, so it is released here and not by the screen.
    billingManager.destroy()
  }
}
