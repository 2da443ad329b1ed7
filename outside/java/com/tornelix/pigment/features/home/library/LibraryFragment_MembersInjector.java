/*
 * Fills the nine dependency fields of a LibraryFragment that already exists: the view-model
 * factory, book repository, billing manager, HTTP client, project datastore, network image
 * repository, config, image file directory and schedulers. create captures one provider per field.
 * injectMembers then pulls a value from each provider and assigns it straight to the matching
 * fragment field. The fragment must therefore expose those fields as non-private, and it must be
 * injected before it reads any of them.
 */
package com.tornelix.pigment.features.home.library;

import android.arch.lifecycle.ViewModelProvider;

import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.data.repository.NetworkImageRepository;
import com.tornelix.pigment.util.AppSchedulers;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<BookRepository> bookRepoProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ProjectDatastore> projectDatastoreProvider;

  private final Provider<NetworkImageRepository> networkImageRepositoryProvider;

  private final Provider<Config> configProvider;

  /**
   * Supplies a plain File, so the component must bind exactly one File of the matching qualifier,
   * or this provider would be ambiguous.
   */
  private final Provider<File> imageFileDirProvider;

  private final Provider<AppSchedulers> schedulersProvider;

  /**
   * Nine providers arrive positionally, so swapping two of the same type would compile and
   * silently inject the wrong value. The order here, in create and in the component must stay
   * aligned.
   */
  public LibraryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BookRepository> bookRepoProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<NetworkImageRepository> networkImageRepositoryProvider,
      Provider<Config> configProvider,
      Provider<File> imageFileDirProvider,
      Provider<AppSchedulers> schedulersProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.bookRepoProvider = bookRepoProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.httpClientProvider = httpClientProvider;
    this.projectDatastoreProvider = projectDatastoreProvider;
    this.networkImageRepositoryProvider = networkImageRepositoryProvider;
    this.configProvider = configProvider;
    this.imageFileDirProvider = imageFileDirProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Forwards its arguments unchanged in the same order to the constructor, giving a new injector
   * on each call.
   */
  public static MembersInjector<LibraryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BookRepository> bookRepoProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<NetworkImageRepository> networkImageRepositoryProvider,
      Provider<Config> configProvider,
      Provider<File> imageFileDirProvider,
      Provider<AppSchedulers> schedulersProvider) {
    return new LibraryFragment_MembersInjector(
        viewModelFactoryProvider,
        bookRepoProvider,
        billingManagerProvider,
        httpClientProvider,
        projectDatastoreProvider,
        networkImageRepositoryProvider,
        configProvider,
        imageFileDirProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(LibraryFragment instance) {
    // Fails fast on null before touching any provider, so no get call runs for a bad argument.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom, so if one provider throws, the fields before it are already
    // set and the ones after it keep their old values.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.bookRepo = bookRepoProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.httpClient = httpClientProvider.get();
    instance.projectDatastore = projectDatastoreProvider.get();
    instance.networkImageRepository = networkImageRepositoryProvider.get();
    instance.config = configProvider.get();
    // The directory object comes from the provider as is; this injector neither creates nor checks
    // the path.
    instance.imageFileDir = imageFileDirProvider.get();
    instance.schedulers = schedulersProvider.get();
  }
}
