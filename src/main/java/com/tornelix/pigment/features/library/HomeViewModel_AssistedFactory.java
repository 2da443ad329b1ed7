/*
 * Creates HomeViewModel for Hilt from five providers kept as fields. The constructor only stores
 * them, so nothing is resolved until create runs. Each create call then gets one instance from
 * every provider. The SavedStateHandle is not used.
 */
package com.tornelix.pigment.features.library;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.tornelix.pigment.backend.images.NetworkImageRepository;
import com.tornelix.pigment.backend.projects.ProjectRepository;
import com.tornelix.pigment.backend.repository.BookRepository;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.store.experiment.ExperimentStore;

import javax.inject.Provider;

public final class HomeViewModel_AssistedFactory implements ViewModelAssistedFactory<HomeViewModel> {
  public final Provider<SubscriptionRepository> subscriptionRepository;

  public final Provider<BookRepository> bookRepository;

  public final Provider<NetworkImageRepository> networkImageRepo;

  public final Provider<ProjectRepository> projectRepository;

  public final Provider<ExperimentStore> experimentStore;

  /**
   * Parameter order here is independent of the constructor call in create, which fixes its own
   * argument order.
   */
  public HomeViewModel_AssistedFactory(Provider<SubscriptionRepository> subscriptionRepository,
      Provider<BookRepository> bookRepository, Provider<NetworkImageRepository> networkImageRepo,
      Provider<ProjectRepository> projectRepository,
      Provider<ExperimentStore> experimentStore) {
    this.subscriptionRepository = subscriptionRepository;
    this.bookRepository = bookRepository;
    this.networkImageRepo = networkImageRepo;
    this.projectRepository = projectRepository;
    this.experimentStore = experimentStore;
  }

  @Override
  public HomeViewModel create(SavedStateHandle handle) {
    // Arguments must follow HomeViewModel's constructor order: subscription, book, network image,
    // project, experiment store. Whether get() returns a new or shared instance depends on how
    // each provider is bound.
    return new HomeViewModel(subscriptionRepository.get(), bookRepository.get(), networkImageRepo.get(), projectRepository.get(), experimentStore.get());
  }
}
