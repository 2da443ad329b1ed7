/*
 * Wires the home screen's dependencies. A Builder takes a HomeInjection.Module and an
 * AppComponent, and the constructor's initialize step turns them into providers that the inject
 * methods pass to members injectors for the home activity, its fragments and book views. Most
 * providers forward to an AppComponent accessor on every get() and reject a null result, while the
 * deep-link chain is built from the module's factory classes. Two nested subcomponents, for the
 * featured and project screens, reuse the outer providers and add presenters that are memoized per
 * subcomponent instance. Each field is assigned once in initialize, and it must be assigned before
 * any provider that captures it is created.
 */
package com.tornelix.pigment.features.home;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.ProjectDatastore;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.data.SchedulerTransformer;
import com.tornelix.pigment.data.banner.BannerApi;
import com.tornelix.pigment.data.banner.BannerRepository;
import com.tornelix.pigment.data.banner.BannerRepository_Factory;
import com.tornelix.pigment.data.source.BooksDatastore;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver_Factory;
import com.tornelix.pigment.features.home.favorites.FavoritesFragment;
import com.tornelix.pigment.features.home.favorites.FavoritesFragment_MembersInjector;
import com.tornelix.pigment.features.home.featured.FeaturedComponent;
import com.tornelix.pigment.features.home.featured.FeaturedContract;
import com.tornelix.pigment.features.home.featured.FeaturedFragment;
import com.tornelix.pigment.features.home.featured.FeaturedFragment_MembersInjector;
import com.tornelix.pigment.features.home.featured.FeaturedPresenter;
import com.tornelix.pigment.features.home.featured.FeaturedPresenter_Factory;
import com.tornelix.pigment.features.home.library.CategoryListView;
import com.tornelix.pigment.features.home.library.CategoryListView_MembersInjector;
import com.tornelix.pigment.features.home.library.LibraryFragment;
import com.tornelix.pigment.features.home.library.LibraryFragment_MembersInjector;
import com.tornelix.pigment.features.home.projects.ProjectComponent;
import com.tornelix.pigment.features.home.projects.ProjectFragment;
import com.tornelix.pigment.features.home.projects.ProjectFragment_MembersInjector;
import com.tornelix.pigment.features.home.projects.ProjectModule;
import com.tornelix.pigment.features.home.projects.ProjectModule_FileSharerFactory;
import com.tornelix.pigment.features.home.projects.ProjectModule_ProjectPresenterFactory;
import com.tornelix.pigment.features.home.projects.ProjectMvp;
import com.tornelix.pigment.injection.AppComponent;
import com.tornelix.pigment.loader.ProjectImageLoader;
import com.tornelix.pigment.system.Device;
import com.tornelix.pigment.system.FileSharer;
import com.tornelix.pigment.views.books.BookFeatureView;
import com.tornelix.pigment.views.books.BookFeatureView_MembersInjector;
import com.tornelix.pigment.views.books.BookItemView;
import com.tornelix.pigment.views.books.BookItemView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerHomeInjection_Component implements HomeInjection.Component {
  private Provider<PurchaseManager> purchaseManagerProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Wrapped in DoubleCheck during initialize, so one GoogleApiClient is built per component
   * instance and shared by every Firebase deep-link handler this component produces.
   */
  private Provider<GoogleApiClient> provideGoogleApiClientProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() asks the module for a new handler; the same holds
   * for the Firebase handler below.
   */
  private Provider<DeepLinkHandler> provideFacebookDeepLinkHandlerProvider;

  private Provider<DeepLinkHandler> provideFirebaseDeepLinkHandlerProvider;

  private Provider<DeepLinkResolver> deepLinkResolverProvider;

  private Provider<BooksDatastore> booksDatastoreProvider;

  private Provider<ProjectDatastore> projectDatastoreProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private Provider<OkHttpClient> httpClientProvider;

  private Provider<String> baseUrlProvider;

  private Provider<File> imageFileDirProvider;

  private MembersInjector<LibraryFragment> libraryFragmentMembersInjector;

  private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;

  private MembersInjector<CategoryListView> categoryListViewMembersInjector;

  private MembersInjector<BookFeatureView> bookFeatureViewMembersInjector;

  private MembersInjector<BookItemView> bookItemViewMembersInjector;

  private Provider<SchedulerTransformer> schedulerTransformerProvider;

  private Provider<BannerApi> bannerApiProvider;

  private Provider<RequestManager> glideProvider;

  private Provider<Device> deviceProvider;

  private Provider<ProjectImageLoader> projectImageLoaderProvider;

  /**
   * Reached only through Builder.build, which has already checked both inputs, so the assert fails
   * only if the builder itself is null and assertions are enabled.
   */
  private DaggerHomeInjection_Component(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each AppComponent-backed provider copies builder.appComponent into its own field when it is
    // created, so the builder is not read again later. get() calls the accessor on every request
    // with no caching, and a null return raises NullPointerException carrying the message below.
    this.purchaseManagerProvider =
        new Factory<PurchaseManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PurchaseManager get() {
            return Preconditions.checkNotNull(
                appComponent.purchaseManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.analyticsManagerProvider =
        new Factory<AnalyticsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.analyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideFacebookDeepLinkHandlerProvider =
        HomeInjection_Module_ProvideFacebookDeepLinkHandlerFactory.create(builder.module);

    // Must be assigned before the Firebase handler factory is created, because that factory stores
    // the provider reference it is given; if the two statements were swapped, the factory would
    // capture null and fail on its first get().
    this.provideGoogleApiClientProvider =
        DoubleCheck.provider(HomeInjection_Module_ProvideGoogleApiClientFactory.create(builder.module));

    this.provideFirebaseDeepLinkHandlerProvider =
        HomeInjection_Module_ProvideFirebaseDeepLinkHandlerFactory.create(
            builder.module, provideGoogleApiClientProvider);

    // Created only after both handler providers exist, because the resolver factory receives the
    // provider references themselves rather than handler instances.
    this.deepLinkResolverProvider =
        DeepLinkResolver_Factory.create(
            provideFacebookDeepLinkHandlerProvider, provideFirebaseDeepLinkHandlerProvider);

    this.booksDatastoreProvider =
        new Factory<BooksDatastore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooksDatastore get() {
            return Preconditions.checkNotNull(
                appComponent.booksDatastore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.projectDatastoreProvider =
        new Factory<ProjectDatastore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProjectDatastore get() {
            return Preconditions.checkNotNull(
                appComponent.projectDatastore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built last in this group because it captures all five providers above; any of them still
    // unassigned here would reach the injector as null.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            purchaseManagerProvider,
            analyticsManagerProvider,
            deepLinkResolverProvider,
            booksDatastoreProvider,
            projectDatastoreProvider);

    this.httpClientProvider =
        new Factory<OkHttpClient>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OkHttpClient get() {
            return Preconditions.checkNotNull(
                appComponent.httpClient(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.baseUrlProvider =
        new Factory<String>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public String get() {
            return Preconditions.checkNotNull(
                appComponent.baseUrl(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.imageFileDirProvider =
        new Factory<File>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public File get() {
            return Preconditions.checkNotNull(
                appComponent.imageFileDir(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The HTTP client, base URL and image directory providers are assigned just above so that this
    // injector receives all seven non-null providers.
    this.libraryFragmentMembersInjector =
        LibraryFragment_MembersInjector.create(
            booksDatastoreProvider,
            purchaseManagerProvider,
            httpClientProvider,
            projectDatastoreProvider,
            analyticsManagerProvider,
            baseUrlProvider,
            imageFileDirProvider);

    this.favoritesFragmentMembersInjector =
        FavoritesFragment_MembersInjector.create(booksDatastoreProvider);

    this.categoryListViewMembersInjector =
        CategoryListView_MembersInjector.create(booksDatastoreProvider, baseUrlProvider);

    this.bookFeatureViewMembersInjector = BookFeatureView_MembersInjector.create(baseUrlProvider);

    this.bookItemViewMembersInjector = BookItemView_MembersInjector.create(baseUrlProvider);

    this.deviceProvider =
        new Factory<Device>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Device get() {
            return Preconditions.checkNotNull(
                appComponent.device(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.glideProvider =
        new Factory<RequestManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RequestManager get() {
            return Preconditions.checkNotNull(
                appComponent.glide(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Not used by the outer inject methods. The nested featured and project subcomponents read
    // this field and the two providers after it, and those subcomponents can only be created from
    // a built component, so these fields are set by then.
    this.schedulerTransformerProvider =
        new Factory<SchedulerTransformer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SchedulerTransformer get() {
            return Preconditions.checkNotNull(
                appComponent.schedulerTransformer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bannerApiProvider =
        new Factory<BannerApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BannerApi get() {
            return Preconditions.checkNotNull(
                appComponent.bannerApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.projectImageLoaderProvider =
        new Factory<ProjectImageLoader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProjectImageLoader get() {
            return Preconditions.checkNotNull(
                appComponent.projectImageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
  }

  /**
   * All injectors are assigned before the constructor returns, so these delegating methods never
   * see a null field.
   */
  @Override
  public void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(LibraryFragment fragment) {
    libraryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FavoritesFragment fragment) {
    favoritesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CategoryListView view) {
    categoryListViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(BookFeatureView view) {
    bookFeatureViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(BookItemView view) {
    bookItemViewMembersInjector.injectMembers(view);
  }

  /**
   * Exposes AppComponent values through this component, and each call runs the AppComponent
   * accessor again because the provider keeps no cache.
   */
  @Override
  public File imageFileDir() {
    return imageFileDirProvider.get();
  }

  @Override
  public String baseUrl() {
    return baseUrlProvider.get();
  }

  @Override
  public OkHttpClient httpClient() {
    return httpClientProvider.get();
  }

  /**
   * Returns a new subcomponent on every call, so its memoized presenter is shared only by
   * fragments injected through the same returned instance; two calls give two separate
   * FeaturedPresenter objects.
   */
  @Override
  public FeaturedComponent featuredComponent() {
    return new FeaturedComponentImpl();
  }

  /**
   * As with the featured subcomponent, each call gets its own memoized project presenter, tied to
   * the module passed in.
   */
  @Override
  public ProjectComponent projectComponent(ProjectModule projectModule) {
    return new ProjectComponentImpl(projectModule);
  }

  public static final class Builder {
    private HomeInjection.Module module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. For example, builder().module(m).build() with no appComponent call
     * throws IllegalStateException naming the AppComponent class, and no component is constructed.
     */
    public HomeInjection.Component build() {
      if (module == null) {
        throw new IllegalStateException(HomeInjection.Module.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeInjection_Component(this);
    }

    public Builder module(HomeInjection.Module module) {
      // A null argument is rejected here, so build sees null only when a setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * A non-static inner class, so its initialize reads the outer component's provider fields
   * directly instead of receiving copies.
   */
  private final class FeaturedComponentImpl implements FeaturedComponent {
    private Provider<BannerRepository> bannerRepositoryProvider;

    private Provider<FeaturedPresenter> featuredPresenterProvider;

    private Provider<FeaturedContract.Presenter> featuredPresenterProvider2;

    private MembersInjector<FeaturedFragment> featuredFragmentMembersInjector;

    private FeaturedComponentImpl() {

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // Not memoized, but the only consumer here is the memoized presenter factory, so in practice
      // one repository is built per subcomponent.
      this.bannerRepositoryProvider = BannerRepository_Factory.create(bannerApiProvider);

      // DoubleCheck makes the first get() create the presenter and every later get() on this
      // subcomponent return that same object.
      this.featuredPresenterProvider =
          DoubleCheck.provider(
              FeaturedPresenter_Factory.create(
                  schedulerTransformerProvider,
                  booksDatastoreProvider,
                  bannerRepositoryProvider,
                  deepLinkResolverProvider));

      // The raw cast reuses the same memoized provider under the contract type, so the fragment
      // injector and featuredPresenterProvider yield one shared presenter rather than two.
      this.featuredPresenterProvider2 = (Provider) featuredPresenterProvider;

      // glideProvider belongs to the outer component and forwards to the AppComponent on each
      // request.
      this.featuredFragmentMembersInjector =
          FeaturedFragment_MembersInjector.create(featuredPresenterProvider2, glideProvider);
    }

    @Override
    public void inject(FeaturedFragment fragment) {
      featuredFragmentMembersInjector.injectMembers(fragment);
    }
  }

  private final class ProjectComponentImpl implements ProjectComponent {
    private Provider<FileSharer> fileSharerProvider;

    private Provider<ProjectMvp.Presenter> projectPresenterProvider;

    private MembersInjector<ProjectFragment> projectFragmentMembersInjector;

    private ProjectComponentImpl(ProjectModule projectModule) {
      // Rejects a null module before initialize, which would otherwise hand null to both module
      // factories.
      Preconditions.checkNotNull(projectModule);
      initialize(projectModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ProjectModule projectModule) {

      // Not memoized; it is consumed only by the memoized presenter factory below, so a file
      // sharer is requested once per presenter.
      this.fileSharerProvider = ProjectModule_FileSharerFactory.create(projectModule);

      // One project presenter per subcomponent instance, built lazily on the first injection.
      this.projectPresenterProvider =
          DoubleCheck.provider(
              ProjectModule_ProjectPresenterFactory.create(
                  projectModule, projectDatastoreProvider, fileSharerProvider));

      // The image loader comes from the outer component and is not cached, while the presenter is
      // memoized.
      this.projectFragmentMembersInjector =
          ProjectFragment_MembersInjector.create(projectImageLoaderProvider, projectPresenterProvider);
    }

    @Override
    public void inject(ProjectFragment fragment) {
      projectFragmentMembersInjector.injectMembers(fragment);
    }
  }
}
