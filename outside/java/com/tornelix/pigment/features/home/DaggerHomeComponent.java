/*
 * Wires the home screen's dependencies: a Builder collects a HomeComponent.Module and an
 * AppComponent, build() rejects either one if missing, and the private constructor runs initialize
 * once to create one Provider per dependency. Values owned by the AppComponent are fetched from it
 * again on every get() and checked for null. Objects made by the module come from the small
 * factory classes, and some are wrapped in DoubleCheck so one instance is kept for the life of
 * this component. Each inject method hands its target to a MembersInjector built from these
 * providers, and the three sub-component methods return fresh inner objects that reuse the outer
 * providers and add presenters of their own.
 */
package com.tornelix.pigment.features.home;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.ProjectDatastore;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.data.SchedulerTransformer;
import com.tornelix.pigment.data.ads.AdRepository;
import com.tornelix.pigment.data.ads.RewardAdRepository;
import com.tornelix.pigment.data.banner.BannerApi;
import com.tornelix.pigment.data.banner.BannerRepository;
import com.tornelix.pigment.data.banner.BannerRepository_Factory;
import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.source.BooksDatastore;
import com.tornelix.pigment.features.common.ActivityWorkerFragment;
import com.tornelix.pigment.features.common.ActivityWorkerFragment_MembersInjector;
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
import com.tornelix.pigment.features.home.library.CategoryListComponent;
import com.tornelix.pigment.features.home.library.CategoryListContract;
import com.tornelix.pigment.features.home.library.CategoryListPresenter;
import com.tornelix.pigment.features.home.library.CategoryListPresenter_Factory;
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
import com.tornelix.pigment.injection.ActivityWorker;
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
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import rx.Scheduler;

/**
 * Holds no state besides providers and injectors, all assigned in initialize and never reassigned
 * afterwards.
 */
public final class DaggerHomeComponent implements HomeComponent {
  /**
   * The AppComponent-backed providers such as this one do not cache; whether repeated calls return
   * the same object is up to the AppComponent method behind them.
   */
  private Provider<OkHttpClient> okHttpClient;

  private Provider<Config> config;

  private Provider<PurchaseManager> purchaseManager;

  private Provider<BooksDatastore> booksDatastore;

  private Provider<Device> device;

  private Provider<RequestManager> glide;

  private Provider<ProjectDatastore> projectDatastore;

  private Provider<String> baseUrl;

  private Provider<DeepLinkHandler> facebookDeepLinkHandler;

  /**
   * Memoized, so the client made by the module is created once and then shared by every deep link
   * handler built from it.
   */
  private Provider<GoogleApiClient> googleApiClient;

  private Provider<DeepLinkHandler> firebaseDeepLinkHandler;

  private Provider<DeepLinkResolver> deepLinkResolver;

  private Provider<File> imageFileDir;

  private Provider<String> appId;

  private Provider<String> adUnitId;

  /**
   * Memoized and shared by adRepository and workers, so the ad repository and the activity workers
   * see one reward repository instance.
   */
  private Provider<RewardAdRepository> rewardAdRepository;

  private Provider<AdRepository> adRepository;

  private Provider<AnalyticsManager> analyticsManager;

  /**
   * Each injector reads its providers at the moment injectMembers is called, not when the injector
   * is created.
   */
  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<BookFeatureView> bookFeatureViewMembersInjector;

  private MembersInjector<BookItemView> bookItemViewMembersInjector;

  private MembersInjector<LibraryFragment> libraryFragmentMembersInjector;

  private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;

  private Provider<Scheduler> workScheduler;

  private Provider<Scheduler> mainScheduler;

  private Provider<SchedulerTransformer> schedulerTransformer;

  private Provider<BannerApi> bannerApi;

  private Provider<ProjectImageLoader> projectImageLoader;

  /**
   * Memoized, so every ActivityWorkerFragment injected through this component receives the same
   * set.
   */
  private Provider<Set<ActivityWorker>> workers;

  private MembersInjector<ActivityWorkerFragment> activityWorkerFragmentMembersInjector;

  /**
   * Reached only through Builder.build, which has already rejected a null module or appComponent;
   * the assert only runs when assertions are enabled.
   */
  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because a provider must already be set before it is passed into a
   * later factory; for example, googleApiClient is assigned before firebaseDeepLinkHandler, and
   * rewardAdRepository before adRepository and workers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous Factory copies builder.appComponent into its own field when it is created, so
    // later setter calls on a reused Builder do not affect this component; a null from the
    // AppComponent becomes a NullPointerException with the message below.
    this.okHttpClient =
        new Factory<OkHttpClient>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OkHttpClient get() {
            return Preconditions.checkNotNull(
                appComponent.httpClient(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.config =
        new Factory<Config>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Config get() {
            return Preconditions.checkNotNull(
                appComponent.config(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.purchaseManager =
        new Factory<PurchaseManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PurchaseManager get() {
            return Preconditions.checkNotNull(
                appComponent.purchaseManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.booksDatastore =
        new Factory<BooksDatastore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BooksDatastore get() {
            return Preconditions.checkNotNull(
                appComponent.booksDatastore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.device =
        new Factory<Device>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Device get() {
            return Preconditions.checkNotNull(
                appComponent.device(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.glide =
        new Factory<RequestManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RequestManager get() {
            return Preconditions.checkNotNull(
                appComponent.glide(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.projectDatastore =
        new Factory<ProjectDatastore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProjectDatastore get() {
            return Preconditions.checkNotNull(
                appComponent.projectDatastore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.baseUrl =
        new Factory<String>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public String get() {
            return Preconditions.checkNotNull(
                appComponent.baseUrl(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Not memoized, so each get() calls the module's provide method again, which happens every
    // time a DeepLinkResolver is built.
    this.facebookDeepLinkHandler = HomeComponent_Module_ProvideFacebookDeepLinkHandlerFactory.create(builder.module);

    // DoubleCheck calls the module only on the first get() and returns the cached client from then
    // on.
    this.googleApiClient = DoubleCheck.provider(HomeComponent_Module_ProvideGoogleApiClientFactory.create(builder.module));

    this.firebaseDeepLinkHandler = HomeComponent_Module_ProvideFirebaseDeepLinkHandlerFactory.create(builder.module, googleApiClient);

    // Unscoped, so each resolver request builds a new resolver with new handlers; only the
    // GoogleApiClient inside them is shared.
    this.deepLinkResolver = DeepLinkResolver_Factory.create(facebookDeepLinkHandler, firebaseDeepLinkHandler);

    this.imageFileDir =
        new Factory<File>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public File get() {
            return Preconditions.checkNotNull(
                appComponent.imageFileDir(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appId =
        new Factory<String>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public String get() {
            return Preconditions.checkNotNull(
                appComponent.appId(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.adUnitId =
        new Factory<String>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public String get() {
            return Preconditions.checkNotNull(
                appComponent.adUnitId(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The first get() reads config, appId and adUnitId once to build the repository; later changes
    // to those AppComponent values do not reach the cached instance.
    this.rewardAdRepository = DoubleCheck.provider(HomeComponent_Module_RewardAdRepoFactory.create(builder.module, config, appId, adUnitId));

    // Memoized on top of the memoized reward repository, so the ad repository is built once,
    // around that same shared reward repository.
    this.adRepository = DoubleCheck.provider(HomeComponent_Module_AdRepoFactory.create(builder.module, rewardAdRepository));

    this.analyticsManager =
        new Factory<AnalyticsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.analyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // HomeActivity receives the shared adRepository and a resolver that is built new for each
    // injection.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            analyticsManager,
            config,
            purchaseManager,
            deepLinkResolver,
            booksDatastore,
            projectDatastore,
            adRepository);

    // The base URL is read from the AppComponent on each injection, so views injected later get
    // whatever value it returns at that time.
    this.bookFeatureViewMembersInjector =
        BookFeatureView_MembersInjector.create(baseUrl);

    this.bookItemViewMembersInjector =
        BookItemView_MembersInjector.create(baseUrl);

    // Seven providers, all from the AppComponent, so nothing injected here is cached by this
    // component.
    this.libraryFragmentMembersInjector =
        LibraryFragment_MembersInjector.create(
            booksDatastore,
            purchaseManager,
            okHttpClient,
            projectDatastore,
            analyticsManager,
            baseUrl,
            imageFileDir);

    this.favoritesFragmentMembersInjector =
        FavoritesFragment_MembersInjector.create(booksDatastore);

    // These two schedulers are used only by CategoryListComponentImpl; assigning them after the
    // outer injectors is fine because a sub-component can only be created after construction has
    // finished.
    this.workScheduler =
        new Factory<Scheduler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.workScheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.mainScheduler =
        new Factory<Scheduler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.mainScheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Used only by the featured presenter.
    this.schedulerTransformer =
        new Factory<SchedulerTransformer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SchedulerTransformer get() {
            return Preconditions.checkNotNull(
                appComponent.schedulerTransformer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Used only by FeaturedComponentImpl to build its banner repository.
    this.bannerApi =
        new Factory<BannerApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BannerApi get() {
            return Preconditions.checkNotNull(
                appComponent.bannerApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.projectImageLoader =
        new Factory<ProjectImageLoader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProjectImageLoader get() {
            return Preconditions.checkNotNull(
                appComponent.projectImageLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Gets the same memoized reward repository that adRepository wraps, so the workers and
    // HomeActivity share one instance.
    this.workers = DoubleCheck.provider(HomeComponent_Module_WorkersFactory.create(builder.module, rewardAdRepository));

    this.activityWorkerFragmentMembersInjector =
        ActivityWorkerFragment_MembersInjector.create(workers);
  }

  /**
   * These accessors let components that depend on this one reach AppComponent values; each call
   * queries the AppComponent again.
   */
  @Override
  public String baseUrl() {
    return baseUrl.get();
  }

  @Override
  public Device device() {
    return device.get();
  }

  @Override
  public OkHttpClient httpClient() {
    return okHttpClient.get();
  }

  /**
   * Each call builds a new sub-component with its own memoized presenter, so two calls give two
   * presenters; views share a presenter only when they are injected through the same returned
   * object.
   */
  @Override
  public CategoryListComponent categoryListComponent() {
    return new CategoryListComponentImpl();
  }

  @Override
  public FeaturedComponent featuredComponent() {
    return new FeaturedComponentImpl();
  }

  /**
   * The module is checked for null in ProjectComponentImpl's constructor, so passing null throws a
   * NullPointerException here.
   */
  @Override
  public ProjectComponent projectComponent(ProjectModule projectModule) {
    return new ProjectComponentImpl(projectModule);
  }

  @Override
  public RequestManager glide() {
    return glide.get();
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(BookFeatureView bookFeatureView) {
    bookFeatureViewMembersInjector.injectMembers(bookFeatureView);
  }

  @Override
  public void inject(BookItemView bookItemView) {
    bookItemViewMembersInjector.injectMembers(bookItemView);
  }

  @Override
  public void inject(LibraryFragment libraryFragment) {
    libraryFragmentMembersInjector.injectMembers(libraryFragment);
  }

  @Override
  public void inject(FavoritesFragment favoritesFragment) {
    favoritesFragmentMembersInjector.injectMembers(favoritesFragment);
  }

  @Override
  public File imageFileDir() {
    return imageFileDir.get();
  }

  @Override
  public void inject(ActivityWorkerFragment activityWorkerFragment) {
    activityWorkerFragmentMembersInjector.injectMembers(activityWorkerFragment);
  }

  /**
   * Both setters must be called, in any order, before build; calling a setter twice keeps the last
   * value.
   */
  public static final class Builder {
    private HomeComponent.Module module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so when both values are missing the message names the module.
     */
    public HomeComponent build() {
      if (module == null) {
        throw new IllegalStateException(HomeComponent.Module.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder module(HomeComponent.Module module) {
      // A null is rejected at once with a NullPointerException instead of surviving until build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * An inner class rather than a static one, so it reads the enclosing component's providers
   * directly and shares their cached instances.
   */
  private final class CategoryListComponentImpl implements CategoryListComponent {
    private Provider<CategoryListPresenter> categoryListPresenter;

    private Provider<CategoryListContract.Presenter> categoryListContractPresenter;

    private MembersInjector<CategoryListView> categoryListViewMembersInjector;

    private CategoryListComponentImpl() {

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Memoized for this sub-component only: every CategoryListView injected through one instance
      // gets the same presenter.
      this.categoryListPresenter =
          DoubleCheck.provider(
              CategoryListPresenter_Factory.create(
                  workScheduler,
                  mainScheduler,
                  booksDatastore,
                  projectDatastore,
                  projectImageLoader,
                  purchaseManager,
                  config,
                  baseUrl));

      // The raw cast reuses the same memoized provider under the contract type, so the view gets
      // exactly the instance cached above; the unchecked warning is suppressed on the method.
      this.categoryListContractPresenter =
          (Provider) categoryListPresenter;

      this.categoryListViewMembersInjector =
          CategoryListView_MembersInjector.create(
              categoryListContractPresenter,
              projectImageLoader,
              baseUrl);
    }

    @Override
    public void inject(CategoryListView categoryListView) {
      categoryListViewMembersInjector.injectMembers(categoryListView);
    }
  }

  private final class FeaturedComponentImpl implements FeaturedComponent {
    private Provider<BannerRepository> bannerRepository;

    private Provider<FeaturedPresenter> featuredPresenter;

    private Provider<FeaturedContract.Presenter> featuredContractPresenter;

    private MembersInjector<FeaturedFragment> featuredFragmentMembersInjector;

    private FeaturedComponentImpl() {

      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // Unscoped, but it is read only by the memoized presenter factory below, so within one
      // sub-component it is built when the presenter is first requested.
      this.bannerRepository = BannerRepository_Factory.create(bannerApi);

      // One presenter per FeaturedComponentImpl, built from the outer scheduler transformer, books
      // datastore and unscoped deep link resolver.
      this.featuredPresenter =
          DoubleCheck.provider(
              FeaturedPresenter_Factory.create(
                  schedulerTransformer,
                  booksDatastore,
                  bannerRepository,
                  deepLinkResolver));

      // Same cast as in the category list: both fields return the one cached presenter.
      this.featuredContractPresenter =
          (Provider) featuredPresenter;

      this.featuredFragmentMembersInjector =
          FeaturedFragment_MembersInjector.create(
              featuredContractPresenter,
              glide);
    }

    @Override
    public void inject(FeaturedFragment featuredFragment) {
      featuredFragmentMembersInjector.injectMembers(featuredFragment);
    }
  }

  private final class ProjectComponentImpl implements ProjectComponent {
    /**
     * Supplied by each projectComponent call, so different project sub-components can be built
     * around different modules.
     */
    private final ProjectModule projectModule;

    private Provider<FileSharer> fileSharer;

    private Provider<ProjectMvp.Presenter> projectPresenter;

    private MembersInjector<ProjectFragment> projectFragmentMembersInjector;

    private ProjectComponentImpl(ProjectModule projectModuleParam) {
      this.projectModule = Preconditions.checkNotNull(projectModuleParam);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // Assigned before projectPresenter because the presenter factory takes it as an argument.
      this.fileSharer = ProjectModule_FileSharerFactory.create(projectModule);

      // Memoized per ProjectComponentImpl, so each projectComponent call produces its own
      // presenter while fragments injected through one instance share it.
      this.projectPresenter =
          DoubleCheck.provider(ProjectModule_ProjectPresenterFactory.create(projectModule, projectDatastore, fileSharer));

      this.projectFragmentMembersInjector =
          ProjectFragment_MembersInjector.create(
              projectImageLoader,
              projectPresenter);
    }

    @Override
    public void inject(ProjectFragment projectFragment) {
      projectFragmentMembersInjector.injectMembers(projectFragment);
    }
  }
}
