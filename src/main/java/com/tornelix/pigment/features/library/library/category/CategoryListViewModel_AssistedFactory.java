/*
 * Holds five providers and, when create is called, turns them plus a SavedStateHandle into a
 * CategoryListViewModel. Keeping providers rather than instances delays resolving each dependency
 * until a view model is actually built. As a result, a provider that fails reports its error from
 * create, not from this constructor.
 */
package com.tornelix.pigment.features.library.library.category;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.analytics.Analytics;
import com.tornelix.pigment.backend.projects.ProjectRepository;
import com.tornelix.pigment.backend.repository.CoroutineBookRepository;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.features.library.HomeNavigator;

import javax.inject.Provider;

public final class CategoryListViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<CoroutineBookRepository> bookRepo;

  public final Provider<ProjectRepository> projectRepo;

  public final Provider<SubscriptionRepository> subsRepo;

  public final Provider<HomeNavigator> homeNavigator;

  public final Provider<Analytics> analytics;

  public CategoryListViewModel_AssistedFactory(Provider<CoroutineBookRepository> bookRepo,
      Provider<ProjectRepository> projectRepo, Provider<SubscriptionRepository> subsRepo,
      Provider<HomeNavigator> homeNavigator, Provider<Analytics> analytics) {
    this.bookRepo = bookRepo;
    this.projectRepo = projectRepo;
    this.subsRepo = subsRepo;
    this.homeNavigator = homeNavigator;
    this.analytics = analytics;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // Arguments must follow the CategoryListViewModel constructor order, with the handle last.
    // Each provider's get runs once per create.
    return new CategoryListViewModel(bookRepo.get(), projectRepo.get(), subsRepo.get(), homeNavigator.get(), analytics.get(), handle);
  }
}
