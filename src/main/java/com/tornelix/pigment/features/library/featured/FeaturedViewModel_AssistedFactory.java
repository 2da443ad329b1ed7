/*
 * Creates FeaturedViewModel instances and holds one Provider for each of its seven dependencies.
 * create resolves six of them at that moment. It passes the filename Provider and the caller's
 * SavedStateHandle straight through to the ViewModel.
 */
package com.tornelix.pigment.features.library.featured;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.backend.layouts.LayoutRepository;
import com.tornelix.pigment.backend.projects.ProjectRepository;
import com.tornelix.pigment.backend.repository.CoroutineBookRepository;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.features.library.HomeNavigator;
import com.tornelix.pigment.features.library.deeplinks.DeepLinkResolver;

import javax.inject.Provider;

public final class FeaturedViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<LayoutRepository> layoutRepo;

  public final Provider<CoroutineBookRepository> bookRepo;

  public final Provider<ProjectRepository> projectRepo;

  public final Provider<SubscriptionRepository> subscriptionRepo;

  public final Provider<DeepLinkResolver> deepLinkResolver;

  public final Provider<HomeNavigator> homeNavigator;

  /**
   * Handed to the ViewModel as the Provider itself, not a resolved String, so the value is read
   * only when the ViewModel calls get.
   */
  public final Provider<String> layoutFilenameProvider;

  public FeaturedViewModel_AssistedFactory(Provider<LayoutRepository> layoutRepo,
      Provider<CoroutineBookRepository> bookRepo, Provider<ProjectRepository> projectRepo,
      Provider<SubscriptionRepository> subscriptionRepo,
      Provider<DeepLinkResolver> deepLinkResolver, Provider<HomeNavigator> homeNavigator,
      Provider<String> layoutFilenameProvider) {
    this.layoutRepo = layoutRepo;
    this.bookRepo = bookRepo;
    this.projectRepo = projectRepo;
    this.subscriptionRepo = subscriptionRepo;
    this.deepLinkResolver = deepLinkResolver;
    this.homeNavigator = homeNavigator;
    this.layoutFilenameProvider = layoutFilenameProvider;
  }

  @Override
  @NonNull
  public ViewModel create(@NonNull SavedStateHandle handle) {
    // Each create call asks every Provider afresh, so whether ViewModels share instances depends
    // on how those providers are scoped.
    return new FeaturedViewModel(layoutRepo.get(), bookRepo.get(), projectRepo.get(), subscriptionRepo.get(), deepLinkResolver.get(), homeNavigator.get(), layoutFilenameProvider, handle);
  }
}
