/*
 * Acts as the Dagger factory for SelectedPageViewModel. get asks four providers, for books,
 * projects, network images and subscriptions, for current values. It passes them to a new view
 * model and then runs the members injector over it before returning. The providers and the
 * injector are captured once through create or the constructor and shared by every later get call,
 * while each get returns a distinct object.
 */
package com.tornelix.pigment.features.home.library;

import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.data.repository.NetworkImageRepository;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectedPageViewModel_Factory implements Factory<SelectedPageViewModel> {
  private final MembersInjector<SelectedPageViewModel> selectedPageViewModelMembersInjector;

  private final Provider<BookRepository> bookRepoProvider;

  private final Provider<ProjectDatastore> projectRepoProvider;

  /**
   * Supplies the third constructor argument. Its type differs from the other three, so a mix-up
   * with them would not compile.
   */
  private final Provider<NetworkImageRepository> imageRepoProvider;

  private final Provider<SubscriptionRepository> subsRepoProvider;

  public SelectedPageViewModel_Factory(
      MembersInjector<SelectedPageViewModel> selectedPageViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<ProjectDatastore> projectRepoProvider,
      Provider<NetworkImageRepository> imageRepoProvider,
      Provider<SubscriptionRepository> subsRepoProvider) {
    this.selectedPageViewModelMembersInjector = selectedPageViewModelMembersInjector;
    this.bookRepoProvider = bookRepoProvider;
    this.projectRepoProvider = projectRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.subsRepoProvider = subsRepoProvider;
  }

  @Override
  public SelectedPageViewModel get() {
    // Argument order must match the SelectedPageViewModel constructor exactly: books, projects,
    // images, subscriptions. A provider that throws aborts the call before any object is built.
    return MembersInjectors.injectMembers(
        selectedPageViewModelMembersInjector,
        new SelectedPageViewModel(
            bookRepoProvider.get(),
            projectRepoProvider.get(),
            imageRepoProvider.get(),
            subsRepoProvider.get()));
  }

  /**
   * Static factory method; it passes everything to the constructor in the same positional order.
   */
  public static Factory<SelectedPageViewModel> create(
      MembersInjector<SelectedPageViewModel> selectedPageViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<ProjectDatastore> projectRepoProvider,
      Provider<NetworkImageRepository> imageRepoProvider,
      Provider<SubscriptionRepository> subsRepoProvider) {
    return new SelectedPageViewModel_Factory(
        selectedPageViewModelMembersInjector,
        bookRepoProvider,
        projectRepoProvider,
        imageRepoProvider,
        subsRepoProvider);
  }
}
