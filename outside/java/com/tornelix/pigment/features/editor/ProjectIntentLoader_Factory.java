/*
 * Builds a ProjectIntentLoader by calling its constructor with a ProjectDatastore, a
 * BookRepository, a NetworkImageRepository, a UriLoader, a cache directory File and AppExecutors,
 * each read from its own provider. The providers are stored at construction and only read inside
 * get.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.data.UriLoader;
import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.data.repository.NetworkImageRepository;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ProjectIntentLoader_Factory implements Factory<ProjectIntentLoader> {
  private final Provider<ProjectDatastore> projectDatastoreProvider;
  private final Provider<BookRepository> bookRepoProvider;
  private final Provider<NetworkImageRepository> imageRepoProvider;
  private final Provider<UriLoader> uriLoaderProvider;
  /**
   * Typed only as File, so the provider bound to this slot alone decides which directory the
   * loader receives as its cache directory.
   */
  private final Provider<File> cacheDirProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public ProjectIntentLoader_Factory(Provider<ProjectDatastore> projectDatastoreProvider, Provider<BookRepository> bookRepoProvider, Provider<NetworkImageRepository> imageRepoProvider, Provider<UriLoader> uriLoaderProvider, Provider<File> cacheDirProvider, Provider<AppExecutors> appExecutorsProvider) {
    this.projectDatastoreProvider = projectDatastoreProvider;
    this.bookRepoProvider = bookRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.uriLoaderProvider = uriLoaderProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Each call builds a new loader and reads all six providers again, left to right in argument
   * order. If one throws, the later ones are not read and no loader is made. There is no null
   * check because a constructor call cannot yield null.
   */
  @Override
  public ProjectIntentLoader get() {
    return new ProjectIntentLoader(projectDatastoreProvider.get(), bookRepoProvider.get(), imageRepoProvider.get(), uriLoaderProvider.get(), cacheDirProvider.get(), appExecutorsProvider.get());
  }

  public static Factory<ProjectIntentLoader> create(Provider<ProjectDatastore> projectDatastoreProvider, Provider<BookRepository> bookRepoProvider, Provider<NetworkImageRepository> imageRepoProvider, Provider<UriLoader> uriLoaderProvider, Provider<File> cacheDirProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new ProjectIntentLoader_Factory(projectDatastoreProvider, bookRepoProvider, imageRepoProvider, uriLoaderProvider, cacheDirProvider, appExecutorsProvider);
  }
}
