/*
 * Keeps one provider for each LibrarySearchViewModel dependency. On each create call, it pulls a
 * value from every provider and passes those values to the view model constructor. Nothing is
 * resolved at construction time, so the constructor only stores the providers. A provider that
 * fails reports its error from create instead.
 */
package com.tornelix.pigment.features.library.library.search;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.analytics.Analytics;
import com.tornelix.pigment.backend.projects.ProjectRepository;
import com.tornelix.pigment.backend.repository.BookRepository;
import com.tornelix.pigment.backend.repository.SearchRepository;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.features.library.HomeNavigator;

import javax.inject.Provider;

public final class LibrarySearchViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<HomeNavigator> navigator;

  public final Provider<BookRepository> bookRepo;

  public final Provider<SearchRepository> searchRepo;

  public final Provider<SubscriptionRepository> subscriptionRepo;

  public final Provider<ProjectRepository> projectRepo;

  /**
   * Supplies the SearchSuggestionRepository interface declared in this package; the binding behind
   * it decides the concrete type.
   */
  public final Provider<SearchSuggestionRepository> suggestionRepository;

  public final Provider<Analytics> analytics;

  public LibrarySearchViewModel_AssistedFactory(Provider<HomeNavigator> navigator,
      Provider<BookRepository> bookRepo, Provider<SearchRepository> searchRepo,
      Provider<SubscriptionRepository> subscriptionRepo, Provider<ProjectRepository> projectRepo,
      Provider<SearchSuggestionRepository> suggestionRepository, Provider<Analytics> analytics) {
    this.navigator = navigator;
    this.bookRepo = bookRepo;
    this.searchRepo = searchRepo;
    this.subscriptionRepo = subscriptionRepo;
    this.projectRepo = projectRepo;
    this.suggestionRepository = suggestionRepository;
    this.analytics = analytics;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // Arguments follow the LibrarySearchViewModel constructor order, navigator first and analytics
    // last. Each get runs once per create, so every view model receives its own lookup from each
    // provider.
    return new LibrarySearchViewModel(navigator.get(), bookRepo.get(), searchRepo.get(), subscriptionRepo.get(), projectRepo.get(), suggestionRepository.get(), analytics.get());
  }
}
