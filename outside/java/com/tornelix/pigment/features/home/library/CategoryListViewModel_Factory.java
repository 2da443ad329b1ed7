/*
 * Builds CategoryListViewModel instances for Dagger. Each get call pulls a book repository, a
 * project datastore and a subscription repository from their providers and passes them to the
 * constructor. It then runs a members injector over the new object for any field injection. The
 * providers and the injector are fixed when create or the constructor is called, and they are
 * reused for every instance this factory produces.
 */
package com.tornelix.pigment.features.home.library;

import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CategoryListViewModel_Factory implements Factory<CategoryListViewModel> {
  /**
   * Runs only after construction, so any field it sets is still unset while the constructor runs.
   */
  private final MembersInjector<CategoryListViewModel> categoryListViewModelMembersInjector;

  private final Provider<BookRepository> bookRepoProvider;

  private final Provider<ProjectDatastore> projectRepoProvider;

  private final Provider<SubscriptionRepository> subsRepoProvider;

  public CategoryListViewModel_Factory(
      MembersInjector<CategoryListViewModel> categoryListViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<ProjectDatastore> projectRepoProvider,
      Provider<SubscriptionRepository> subsRepoProvider) {
    this.categoryListViewModelMembersInjector = categoryListViewModelMembersInjector;
    this.bookRepoProvider = bookRepoProvider;
    this.projectRepoProvider = projectRepoProvider;
    this.subsRepoProvider = subsRepoProvider;
  }

  @Override
  public CategoryListViewModel get() {
    // Each call makes a new view model, so callers wanting one shared instance must cache the
    // result themselves. The providers are asked in argument order: books, then projects, then
    // subscriptions. MembersInjectors.injectMembers hands back the same object after injecting it.
    return MembersInjectors.injectMembers(
        categoryListViewModelMembersInjector,
        new CategoryListViewModel(
            bookRepoProvider.get(), projectRepoProvider.get(), subsRepoProvider.get()));
  }

  /**
   * Static entry point that wires this factory from providers supplied by the component.
   */
  public static Factory<CategoryListViewModel> create(
      MembersInjector<CategoryListViewModel> categoryListViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<ProjectDatastore> projectRepoProvider,
      Provider<SubscriptionRepository> subsRepoProvider) {
    return new CategoryListViewModel_Factory(
        categoryListViewModelMembersInjector,
        bookRepoProvider,
        projectRepoProvider,
        subsRepoProvider);
  }
}
