/*
 * Creates SelectedPageViewModel for Hilt from eight providers. These cover the repositories,
 * analytics, an SvgLoader, configuration and the experiment store. The constructor only stores the
 * providers, so nothing is resolved until create runs. Each create call then takes one instance
 * from every provider and passes them in a fixed order. The SavedStateHandle is not used.
 */
package com.tornelix.pigment.features.library;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.tornelix.pigment.analytics.Analytics;
import com.tornelix.pigment.backend.images.ImageRepository;
import com.tornelix.pigment.backend.projects.ProjectRepository;
import com.tornelix.pigment.backend.repository.BookRepository;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.config.Config;
import com.tornelix.pigment.store.experiment.ExperimentStore;

import javax.inject.Provider;

public final class SelectedPageViewModel_AssistedFactory implements ViewModelAssistedFactory<SelectedPageViewModel> {
  public final Provider<BookRepository> bookRepo;

  public final Provider<ProjectRepository> projectRepo;

  public final Provider<ImageRepository> imageRepo;

  public final Provider<SubscriptionRepository> subsRepo;

  public final Provider<Analytics> analytics;

  /**
   * Supplies the view model with SVG parsing through the SvgLoader interface, so whichever
   * implementation is bound is the one used.
   */
  public final Provider<SvgLoader> svgLoader;

  public final Provider<Config> config;

  public final Provider<ExperimentStore> experimentStore;

  public SelectedPageViewModel_AssistedFactory(Provider<BookRepository> bookRepo,
      Provider<ProjectRepository> projectRepo, Provider<ImageRepository> imageRepo,
      Provider<SubscriptionRepository> subsRepo, Provider<Analytics> analytics,
      Provider<SvgLoader> svgLoader, Provider<Config> config,
      Provider<ExperimentStore> experimentStore) {
    this.bookRepo = bookRepo;
    this.projectRepo = projectRepo;
    this.imageRepo = imageRepo;
    this.subsRepo = subsRepo;
    this.analytics = analytics;
    this.svgLoader = svgLoader;
    this.config = config;
    this.experimentStore = experimentStore;
  }

  @Override
  public SelectedPageViewModel create(SavedStateHandle handle) {
    // Order must match SelectedPageViewModel's constructor: book, project, image, subscription,
    // analytics, SVG loader, config, experiment store.
    return new SelectedPageViewModel(bookRepo.get(), projectRepo.get(), imageRepo.get(), subsRepo.get(), analytics.get(), svgLoader.get(), config.get(), experimentStore.get());
  }
}
