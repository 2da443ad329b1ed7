/*
 * Builds and holds the app's object graph with Hilt and Dagger. The singleton level creates shared
 * services lazily from AppModule and ApiModule, and the nested retained, activity and fragment
 * components reuse those provider fields while adding objects bound to their own scope.
 * Construction goes through Builder, which demands an ApplicationContextModule, and initialize
 * then wires the provider fields before any of them can be read. A retained component comes from
 * retainedComponentBuilder, an activity component from its ActivityCBuilder, and a fragment
 * component from the activity's FragmentCBuilder. Because the inner classes read the outer
 * providers directly, they all share the same singletons.
 */
package com.tornelix.pigment;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.HiltViewModelFactory;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.moshi.Moshi;
import com.tornelix.pigment.ads.AdUnits;
import com.tornelix.pigment.ads.InterstitialFragment;
import com.tornelix.pigment.analytics.AnalyticsManager;
import com.tornelix.pigment.analytics.InstallReferrerReceiver;
import com.tornelix.pigment.api.BooksApi;
import com.tornelix.pigment.api.SearchApi;
import com.tornelix.pigment.api.SearchServerConfig;
import com.tornelix.pigment.api.injection.ApiModule;
import com.tornelix.pigment.backend.coins.CoinRepository;
import com.tornelix.pigment.backend.images.NetworkImageRepository;
import com.tornelix.pigment.backend.layouts.LayoutRepository;
import com.tornelix.pigment.backend.palettes.PaletteRepository;
import com.tornelix.pigment.backend.projects.ProjectRepository;
import com.tornelix.pigment.backend.repository.CoroutineBookRepository;
import com.tornelix.pigment.backend.user.UserDataRepositoryImpl;
import com.tornelix.pigment.billing.BillingManager;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.config.Config;
import com.tornelix.pigment.core.AppDispatchers;
import com.tornelix.pigment.core.AppExecutors;
import com.tornelix.pigment.currencyservice.CurrencyApi;
import com.tornelix.pigment.data.imports.ImportRepository;
import com.tornelix.pigment.db.PigmentDb;
import com.tornelix.pigment.features.about.AboutActivity;
import com.tornelix.pigment.features.about.AboutFragment;
import com.tornelix.pigment.features.about.AboutPigmentFragment;
import com.tornelix.pigment.features.about.AboutViewModel_AssistedFactory;
import com.tornelix.pigment.features.about.overview.OverviewFragment;
import com.tornelix.pigment.features.consumable.ConsumableListActivity;
import com.tornelix.pigment.features.consumable.ConsumableListViewModel_AssistedFactory;
import com.tornelix.pigment.features.editor.EditActivity;
import com.tornelix.pigment.features.editor.EditViewModel_AssistedFactory;
import com.tornelix.pigment.features.editor.brushes.BrushRepository;
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewModel_AssistedFactory;
import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushListFragment;
import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushPickerFragment;
import com.tornelix.pigment.features.editor.tools.brushpicker.tablet.TabletBrushPickerFragment;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFragment;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewModel_AssistedFactory;
import com.tornelix.pigment.features.export.ExportActivity;
import com.tornelix.pigment.features.export.ExportViewModel_AssistedFactory;
import com.tornelix.pigment.features.imports.ImportActivity;
import com.tornelix.pigment.features.imports.ImportAdjustFragment;
import com.tornelix.pigment.features.imports.ImportCropFragment;
import com.tornelix.pigment.features.imports.ImportNavigator;
import com.tornelix.pigment.features.imports.ImportViewModel_AssistedFactory;
import com.tornelix.pigment.features.imports.selection.ImportDialogFragment;
import com.tornelix.pigment.features.imports.selection.ImportDialogViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.HomeActivity;
import com.tornelix.pigment.features.library.HomeNavigator;
import com.tornelix.pigment.features.library.HomeViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.SelectedPageViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.favorites.FavoritesFragment;
import com.tornelix.pigment.features.library.featured.DailiesViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.featured.FeaturedFragment;
import com.tornelix.pigment.features.library.featured.FeaturedViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.library.LibraryFragment;
import com.tornelix.pigment.features.library.library.LibraryViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.library.category.CategoryListFragment;
import com.tornelix.pigment.features.library.library.category.CategoryListViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.library.search.LibrarySearchFragment;
import com.tornelix.pigment.features.library.library.search.LibrarySearchViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.projectcreator.CreateProjectFragment;
import com.tornelix.pigment.features.library.projectcreator.CreateProjectViewModel_AssistedFactory;
import com.tornelix.pigment.features.library.projects.ProjectFragment;
import com.tornelix.pigment.features.library.projects.ProjectViewModel_AssistedFactory;
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity;
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerViewModel_AssistedFactory;
import com.tornelix.pigment.features.rewardedunlock.RewardedUnlockActivity;
import com.tornelix.pigment.features.splash.SplashActivity;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellSampleFragment;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellViewModel_AssistedFactory;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellActivity;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellViewModel_AssistedFactory;
import com.tornelix.pigment.features.whatsnew.WhatsNewDialog;
import com.tornelix.pigment.features.whatsnew.WhatsNewManager;
import com.tornelix.pigment.navigator.Navigator;
import com.tornelix.pigment.store.experiment.ExperimentStore;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import coil.ImageLoader;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The application component: singletons of AppModule and ApiModule, and the activity-retained,
 * activity and fragment components below it.
 */
public final class DaggerPigmentApp_HiltComponents_SingletonC extends PigmentApp_HiltComponents$SingletonC {
  /**
   * Source of the Application object, kept so that applicationProvider can read it on each call.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Not wrapped in DoubleCheck, so each get asks the module again; most providers below start from
   * it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Created once and shared by the base URL, several repositories and the brush picker fragments.
   */
  private Provider<SharedPreferences> sharedPrefsProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  private Provider<AppDispatchers> appDispatchersProvider;

  private Provider<Config> configProvider;

  private Provider<ExperimentStore> experimentStoreProvider;

  private Provider<AnalyticsManager> analyticsProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<HttpUrl> baseUrlProvider;

  /**
   * Unscoped: each get recomputes the filename from the application and the current Config.
   */
  private Provider<String> layoutFilenameProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<BooksApi> booksApiProvider;

  private Provider<SearchServerConfig> searchServerConfigProvider;

  private Provider<SearchApi> searchApiProvider;

  private Provider<CurrencyApi> currencyApiProvider;

  private Provider<PigmentDb> databaseProvider;

  private Provider<CoroutineBookRepository> bookRepositoryProvider;

  private Provider<UserDataRepositoryImpl> userDataRepositoryProvider;

  private Provider<BillingManager> billingManagerProvider;

  private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * Unscoped, so each WhatsNewDialog injection and each new Navigator gets its own
   * WhatsNewManager.
   */
  private Provider<WhatsNewManager> whatsNewManagerProvider;

  /**
   * Unscoped: every get builds a new Navigator. Most of what it receives is shared, and only its
   * WhatsNewManager is new each time.
   */
  private Provider<Navigator> navigatorProvider;

  private Provider<ProjectRepository> projectRepositoryProvider;

  private Provider<NetworkImageRepository> networkImageRepositoryProvider;

  private Provider<PaletteRepository> paletteRepositoryProvider;

  private Provider<BrushRepository> brushRepositoryProvider;

  private Provider<LayoutRepository> layoutRepositoryProvider;

  private Provider<CoinRepository> coinRepositoryProvider;

  private Provider<ImportRepository> importRepositoryProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  /**
   * Private so that callers go through Builder, which checks the module first; initialize runs
   * before the object is returned, so no provider field is null when first read.
   */
  private DaggerPigmentApp_HiltComponents_SingletonC(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize();
  }

  /**
   * Each call returns a fresh Builder with no module set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each lambda reads the provider fields only when get is called, so the order of assignments
   * below does not affect wiring, but all must be assigned before the first get.
   * DoubleCheck.provider makes a provider create its value once, on the first get, and return that
   * same object afterwards, locking so that concurrent first calls still yield one instance.
   * Unwrapped lambdas create a new value on every get.
   */
  @SuppressWarnings("unchecked")
  private void initialize() {
    this.applicationProvider = () -> ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    // The preferences instance is fixed on first use, so every later consumer sees the same
    // object.
    this.sharedPrefsProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.sharedPrefs(applicationProvider.get()));
    this.appExecutorsProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.appExecutors());
    this.appDispatchersProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.appDispatchers());
    this.configProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.config());
    this.experimentStoreProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.experimentStore(configProvider.get(), applicationProvider.get()));
    this.analyticsProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.analytics(applicationProvider.get(), appExecutorsProvider.get()));
    this.moshiProvider = DoubleCheck.provider(() -> ApiModule.INSTANCE.moshi());
    // Cached by DoubleCheck, so the HttpUrl computed on the first get is returned from then on,
    // even if the preferences it was read from change later.
    this.baseUrlProvider = DoubleCheck.provider(() -> ApiModule.INSTANCE.baseUrl(applicationProvider.get(), sharedPrefsProvider.get()));
    this.layoutFilenameProvider = () -> ApiModule.INSTANCE.layoutFilename(applicationProvider.get(), configProvider.get());
    // The client is handed the filename provider itself rather than one string, so it can ask for
    // the filename again each time it uses it.
    this.okHttpClientProvider = DoubleCheck.provider(() -> ApiModule.INSTANCE.okHttpClient(applicationProvider.get(), layoutFilenameProvider));
    // The three APIs built here and below share one OkHttpClient and one Moshi instance.
    this.booksApiProvider = DoubleCheck.provider(() -> ApiModule.INSTANCE.booksApi(baseUrlProvider.get(), okHttpClientProvider.get(), moshiProvider.get()));
    this.searchServerConfigProvider = DoubleCheck.provider(() -> ApiModule.INSTANCE.searchServerConfig(configProvider.get(), moshiProvider.get()));
    this.searchApiProvider = DoubleCheck.provider(() -> ApiModule.INSTANCE.searchApi(searchServerConfigProvider.get(), okHttpClientProvider.get(), moshiProvider.get()));
    this.currencyApiProvider = DoubleCheck.provider(() -> ApiModule.INSTANCE.currencyApi(configProvider.get(), okHttpClientProvider.get(), moshiProvider.get()));
    this.databaseProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.database(applicationProvider.get()));
    // calendarProvider, stringProvider and rateLimiter are called inline, so their values go only
    // to this repository; since the repository is scoped, they are made once.
    this.bookRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.bookRepository(databaseProvider.get(), booksApiProvider.get(), AppModule.INSTANCE.calendarProvider(), appExecutorsProvider.get(), AppModule.INSTANCE.stringProvider(applicationProvider.get()), AppModule.INSTANCE.rateLimiter(), baseUrlProvider.get()));
    this.userDataRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.userDataRepository(sharedPrefsProvider.get(), analyticsProvider.get()));
    // skuProvider is built from Config when the billing manager is first requested. The
    // PremiumUpsellViewModel factory builds its own separately.
    this.billingManagerProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.billingManager(applicationProvider.get(), analyticsProvider.get(), AppModule.INSTANCE.skuProvider(configProvider.get()), currencyApiProvider.get(), appDispatchersProvider.get()));
    this.subscriptionRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.subscriptionRepository(billingManagerProvider.get(), analyticsProvider.get(), configProvider.get(), appDispatchersProvider.get()));
    this.whatsNewManagerProvider = () -> AppModule.INSTANCE.whatsNewManager(applicationProvider.get(), sharedPrefsProvider.get(), configProvider.get(), moshiProvider.get());
    // A first Navigator forces the subscription repository into being, and through it the billing
    // manager, the currency API and the OkHttp client.
    this.navigatorProvider = () -> AppModule.INSTANCE.navigator(applicationProvider.get(), experimentStoreProvider.get(), subscriptionRepositoryProvider.get(), sharedPrefsProvider.get(), whatsNewManagerProvider.get());
    this.projectRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.projectRepository(applicationProvider.get(), appExecutorsProvider.get(), appDispatchersProvider.get()));
    this.networkImageRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.networkImageRepository(applicationProvider.get(), okHttpClientProvider.get()));
    this.paletteRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.paletteRepository(booksApiProvider.get(), AppModule.INSTANCE.assetProvider(applicationProvider.get()), sharedPrefsProvider.get()));
    this.brushRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.brushRepository(applicationProvider.get(), sharedPrefsProvider.get(), configProvider.get()));
    // First use of this repository also initializes booksApi, the base URL and the subscription
    // repository, and with them the network and billing chain.
    this.layoutRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.layoutRepository(applicationProvider.get(), moshiProvider.get(), baseUrlProvider.get(), booksApiProvider.get(), configProvider.get(), subscriptionRepositoryProvider.get()));
    this.coinRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.coinRepository(sharedPrefsProvider.get(), configProvider.get()));
    this.importRepositoryProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.importRepository(sharedPrefsProvider.get(), configProvider.get(), subscriptionRepositoryProvider.get()));
    // The image loader shares the same OkHttp client as the APIs and the network image repository.
    this.imageLoaderProvider = DoubleCheck.provider(() -> AppModule.INSTANCE.imageLoader(applicationProvider.get(), okHttpClientProvider.get()));
  }

  /**
   * The application object has no fields to fill, so the body is empty.
   */
  @Override
  public void injectPigmentApp(PigmentApp pigmentApp) {
  }

  /**
   * Only the analytics field is set, using the app-wide AnalyticsManager.
   */
  @Override
  public void injectInstallReferrerReceiver(InstallReferrerReceiver installReferrerReceiver) {
    installReferrerReceiver.analytics = analyticsProvider.get();
  }

  /**
   * Each call returns a new builder, so each retained component built from it has its own
   * lifecycle and HomeNavigator.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * Collects the one required module before the component can be built.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null immediately with a NullPointerException, rather than waiting for build.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if applicationContextModule was never
     * set.
     */
    public PigmentApp_HiltComponents$SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerPigmentApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  /**
   * Needs no inputs; each build makes an independent retained component.
   */
  private final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * Holds objects that outlive a single activity instance across configuration changes. As an
   * inner class, it reads the singleton providers of the enclosing component.
   */
  private final class ActivityRetainedCImpl extends PigmentApp_HiltComponents$ActivityRetainedC {
    /**
     * One lifecycle object per retained component, created on first request.
     */
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider =
        DoubleCheck.provider(() -> ActivityRetainedComponentManager_Lifecycle_Factory.newInstance());

    /**
     * One HomeNavigator per retained component. HomeActivity, FavoritesFragment and the library
     * view model factories built under this component share it.
     */
    private final Provider<HomeNavigator> homeNavigatorProvider =
        DoubleCheck.provider(() -> ActivityRetainedModule.INSTANCE.homeNavigator());

    /**
     * Each activity gets its own builder and therefore its own ActivityCImpl.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    private final class ActivityCBuilder implements ActivityComponentBuilder {
      /**
       * Held only until build. A null activity is rejected as soon as it is given.
       */
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public ActivityComponent build() {
        // Throws IllegalStateException if activity was never set.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * One per activity instance. It adds the ImportNavigator and the view model factories bound to
     * this activity.
     */
    private final class ActivityCImpl extends PigmentApp_HiltComponents$ActivityC {
      private final Activity activity;

      private final Provider<ImportNavigator> importNavigatorProvider;

      private ActivityCImpl(Activity activity) {
        this.activity = activity;
        // Scoped to this activity component, so ImportActivity and any ImportAdjust or ImportCrop
        // fragment created under it receive the same instance.
        this.importNavigatorProvider = DoubleCheck.provider(() -> ActivityModule.INSTANCE.importNavigator(activity, importRepositoryProvider.get(), projectRepositoryProvider.get(), navigatorProvider.get()));
      }

      /** The assisted factories of every view model, keyed by the view model's class name. */
      private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories() {
        // Evaluates ActivityModule.isTutorial for this activity each time it is read. Fragments
        // reuse this provider, so they are bound to their host activity.
        Provider<Boolean> isTutorial = () -> ActivityModule.INSTANCE.isTutorial(activity);
        Provider<String> projectAuthority = () -> AppModule.INSTANCE.projectAuthority(applicationProvider.get());
        // A new map is built on each call. The values are providers, so an assisted factory object
        // is created only when its key is looked up. A key must match the view model's fully
        // qualified class name exactly; a class that is missing is left to the
        // SavedStateViewModelFactory delegate.
        Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> map = new HashMap<>();
        map.put("com.tornelix.pigment.features.about.AboutViewModel", () -> new AboutViewModel_AssistedFactory(() -> AppModule.INSTANCE.resourceResolver(applicationProvider.get())));
        // getConsumablesInteractor, networkStateProvider and adUnits are wrapped in lambdas, so
        // each get produces a new value from the current providers.
        map.put("com.tornelix.pigment.features.consumable.ConsumableListViewModel", () -> new ConsumableListViewModel_AssistedFactory(() -> AppModule.INSTANCE.getConsumablesInteractor(configProvider.get(), appDispatchersProvider.get()), billingManagerProvider, configProvider, coinRepositoryProvider, (Provider) analyticsProvider, () -> AppModule.INSTANCE.networkStateProvider(applicationProvider.get()), () -> AppModule.INSTANCE.adUnits(configProvider.get())));
        // The three editor factories receive the isTutorial provider above, so they ask the
        // activity only when they read it.
        map.put("com.tornelix.pigment.features.editor.EditViewModel", () -> new EditViewModel_AssistedFactory(brushRepositoryProvider, paletteRepositoryProvider, subscriptionRepositoryProvider, sharedPrefsProvider, (Provider) analyticsProvider, experimentStoreProvider, isTutorial));
        map.put("com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewModel", () -> new BrushPickerViewModel_AssistedFactory(brushRepositoryProvider, subscriptionRepositoryProvider, experimentStoreProvider, isTutorial));
        map.put("com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewModel", () -> new PalettePickerViewModel_AssistedFactory(paletteRepositoryProvider, subscriptionRepositoryProvider, experimentStoreProvider, isTutorial));
        map.put("com.tornelix.pigment.features.export.ExportViewModel", () -> new ExportViewModel_AssistedFactory((Provider) analyticsProvider, subscriptionRepositoryProvider));
        // ImportViewModel takes no injected dependencies.
        map.put("com.tornelix.pigment.features.imports.ImportViewModel", () -> new ImportViewModel_AssistedFactory());
        map.put("com.tornelix.pigment.features.imports.selection.ImportDialogViewModel", () -> new ImportDialogViewModel_AssistedFactory(importRepositoryProvider));
        map.put("com.tornelix.pigment.features.library.HomeViewModel", () -> new HomeViewModel_AssistedFactory(subscriptionRepositoryProvider, (Provider) bookRepositoryProvider, networkImageRepositoryProvider, projectRepositoryProvider, experimentStoreProvider));
        // svgLoader is passed as a lambda, so each get makes a new loader, while the repositories
        // it sits beside are shared.
        map.put("com.tornelix.pigment.features.library.SelectedPageViewModel", () -> new SelectedPageViewModel_AssistedFactory((Provider) bookRepositoryProvider, projectRepositoryProvider, (Provider) networkImageRepositoryProvider, subscriptionRepositoryProvider, (Provider) analyticsProvider, () -> AppModule.INSTANCE.svgLoader(), configProvider, experimentStoreProvider));
        map.put("com.tornelix.pigment.features.library.featured.DailiesViewModel", () -> new DailiesViewModel_AssistedFactory((Provider) bookRepositoryProvider));
        // FeaturedViewModel receives the retained HomeNavigator and the unscoped layout filename
        // provider.
        map.put("com.tornelix.pigment.features.library.featured.FeaturedViewModel", () -> new FeaturedViewModel_AssistedFactory(layoutRepositoryProvider, bookRepositoryProvider, projectRepositoryProvider, subscriptionRepositoryProvider, () -> AppModule.INSTANCE.deepLinkResolver(), homeNavigatorProvider, layoutFilenameProvider));
        map.put("com.tornelix.pigment.features.library.library.LibraryViewModel", () -> new LibraryViewModel_AssistedFactory(bookRepositoryProvider));
        map.put("com.tornelix.pigment.features.library.library.category.CategoryListViewModel", () -> new CategoryListViewModel_AssistedFactory(bookRepositoryProvider, projectRepositoryProvider, subscriptionRepositoryProvider, homeNavigatorProvider, (Provider) analyticsProvider));
        map.put("com.tornelix.pigment.features.library.library.search.LibrarySearchViewModel", () -> new LibrarySearchViewModel_AssistedFactory(homeNavigatorProvider, (Provider) bookRepositoryProvider, () -> AppModule.INSTANCE.searchRepository(searchApiProvider.get()), subscriptionRepositoryProvider, projectRepositoryProvider, () -> AppModule.INSTANCE.searchSuggestionRepository(configProvider.get()), (Provider) analyticsProvider));
        // Each get builds a new createProjectFromPage use case over the shared repositories and a
        // fresh svgLoader.
        map.put("com.tornelix.pigment.features.library.projectcreator.CreateProjectViewModel", () -> new CreateProjectViewModel_AssistedFactory(() -> AppModule.INSTANCE.createProjectFromPage(bookRepositoryProvider.get(), projectRepositoryProvider.get(), subscriptionRepositoryProvider.get(), networkImageRepositoryProvider.get(), AppModule.INSTANCE.svgLoader()), homeNavigatorProvider));
        map.put("com.tornelix.pigment.features.library.projects.ProjectViewModel", () -> new ProjectViewModel_AssistedFactory(projectRepositoryProvider, homeNavigatorProvider, projectAuthority));
        // pageAssetLoader is called once inside the samplePageProvider lambda and again through
        // the method reference. Each call asks AppModule anew, so the two uses do not share a
        // loader unless AppModule returns the same one.
        map.put("com.tornelix.pigment.features.onboarding.pagepicker.PagePickerViewModel", () -> new PagePickerViewModel_AssistedFactory(() -> AppModule.INSTANCE.samplePageProvider(configProvider.get(), pageAssetLoader()), () -> AppModule.INSTANCE.projectRepositoryFacade(projectRepositoryProvider.get()), this::pageAssetLoader));
        map.put("com.tornelix.pigment.features.upsell.brushes.BrushUpsellViewModel", () -> new BrushUpsellViewModel_AssistedFactory(subscriptionRepositoryProvider));
        map.put("com.tornelix.pigment.features.upsell.premium.PremiumUpsellViewModel", () -> new PremiumUpsellViewModel_AssistedFactory(() -> AppModule.INSTANCE.skuProvider(configProvider.get())));
        return map;
      }

      /**
       * Each call asks AppModule for a loader built on the shared OkHttp client, a new asset
       * provider and the shared dispatchers.
       */
      private com.tornelix.pigment.features.onboarding.pagepicker.PageAssetLoader pageAssetLoader() {
        return AppModule.INSTANCE.pageAssetLoader(okHttpClientProvider.get(), AppModule.INSTANCE.assetProvider(applicationProvider.get()), appDispatchersProvider.get());
      }

      /**
       * Casting to ComponentActivity throws ClassCastException for any other kind of activity. The
       * intent extras, which may be null, become default arguments for saved state, and the
       * returned set always holds one factory.
       */
      private Set<ViewModelProvider.Factory> activityViewModelFactories() {
        ComponentActivity owner = (ComponentActivity) activity;
        return Collections.singleton(new HiltViewModelFactory(owner, owner.getIntent().getExtras(),
            new SavedStateViewModelFactory(applicationProvider.get(), owner, owner.getIntent().getExtras()), viewModelFactories()));
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The application and this activity's factory set are handed to Hilt's default-factory
        // helper, with empty sets for the rest. A new factory and a new map are built on each
        // call.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(applicationProvider.get(),
            Collections.emptySet(), null, activityViewModelFactories(), Collections.emptySet());
      }

      /**
       * Each fragment gets its own builder and therefore its own FragmentCImpl.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * AboutActivity has no fields to fill, so nothing is set.
       */
      @Override
      public void injectAboutActivity(AboutActivity aboutActivity) {
      }

      /**
       * Dependencies are passed through setters. The image loader and billing manager are the
       * app-wide instances, and the navigator is a new one.
       */
      @Override
      public void injectConsumableListActivity(ConsumableListActivity consumableListActivity) {
        consumableListActivity.setImageLoader(imageLoaderProvider.get());
        consumableListActivity.setBillingManager(billingManagerProvider.get());
        consumableListActivity.setNavigator(navigatorProvider.get());
      }

      /**
       * The scoped dependencies are shared instances. maskTextureFactory, onboardingManager,
       * intentLoader and exportDir are made anew on each injection. tutorialSteps stays lazy: the
       * activity gets a lambda that rebuilds the steps on each get.
       */
      @Override
      public void injectEditActivity(EditActivity editActivity) {
        editActivity.subscriptionRepo = subscriptionRepositoryProvider.get();
        editActivity.maskTextureFactory = AppModule.INSTANCE.maskTextureFactory();
        editActivity.onboardingManager = ActivityModule.INSTANCE.onboardingManager(applicationProvider.get(), navigatorProvider.get(), sharedPrefsProvider.get());
        editActivity.intentLoader = ActivityModule.INSTANCE.projectIntentLoader(applicationProvider.get(), projectRepositoryProvider.get(), bookRepositoryProvider.get(), networkImageRepositoryProvider.get(), appExecutorsProvider.get());
        editActivity.navigator = navigatorProvider.get();
        editActivity.tutorialSteps = () -> ActivityModule.INSTANCE.tutorialSteps(applicationProvider.get());
        editActivity.projectRepository = projectRepositoryProvider.get();
        editActivity.exportDir = ActivityModule.INSTANCE.exportDir(applicationProvider.get());
      }

      @Override
      public void injectExportActivity(ExportActivity exportActivity) {
        // Receives a new Navigator instance.
        exportActivity.appNavigator = navigatorProvider.get();
      }

      /**
       * Receives this activity's ImportNavigator, the same one its import fragments receive.
       */
      @Override
      public void injectImportActivity(ImportActivity importActivity) {
        importActivity.navigator = importNavigatorProvider.get();
      }

      /**
       * appNavigator is the app-wide Navigator type, new on each injection, while navigator is the
       * retained HomeNavigator shared with fragments and view models. appRater and
       * deepLinkResolver come straight from AppModule.
       */
      @Override
      public void injectHomeActivity(HomeActivity homeActivity) {
        homeActivity.appRater = AppModule.INSTANCE.appRater(sharedPrefsProvider.get());
        homeActivity.appNavigator = navigatorProvider.get();
        homeActivity.deepLinkResolver = AppModule.INSTANCE.deepLinkResolver();
        homeActivity.navigator = homeNavigatorProvider.get();
      }

      /**
       * The image loader is shared app-wide, and the navigator is new.
       */
      @Override
      public void injectPagePickerActivity(PagePickerActivity pagePickerActivity) {
        pagePickerActivity.imageLoader = imageLoaderProvider.get();
        pagePickerActivity.navigator = navigatorProvider.get();
      }

      /**
       * adUnits is computed from the cached Config at injection time, so its value is fixed for
       * this activity instance.
       */
      @Override
      public void injectRewardedUnlockActivity(RewardedUnlockActivity rewardedUnlockActivity) {
        rewardedUnlockActivity.navigator = navigatorProvider.get();
        rewardedUnlockActivity.adUnits = AppModule.INSTANCE.adUnits(configProvider.get());
      }

      /**
       * navigator and deferredLinkHandlers are new per injection. The analytics, Config and both
       * repositories are shared singletons, so the splash screen starts them up if nothing has
       * yet.
       */
      @Override
      public void injectSplashActivity(SplashActivity splashActivity) {
        splashActivity.navigator = navigatorProvider.get();
        splashActivity.analytics = analyticsProvider.get();
        splashActivity.config = configProvider.get();
        splashActivity.bookRepository = bookRepositoryProvider.get();
        splashActivity.userDataRepository = userDataRepositoryProvider.get();
        splashActivity.deferredLinkHandlers = AppModule.INSTANCE.deferredLinkHandlers();
      }

      /**
       * Only the navigator is injected, and it is a new instance.
       */
      @Override
      public void injectBrushUpsellDialog(BrushUpsellDialog brushUpsellDialog) {
        brushUpsellDialog.navigator = navigatorProvider.get();
      }

      /**
       * The billing manager and subscription repository are the same instances that
       * PremiumUpsellActivity gets.
       */
      @Override
      public void injectLaunchUpsellActivity(LaunchUpsellActivity launchUpsellActivity) {
        launchUpsellActivity.billingManager = billingManagerProvider.get();
        launchUpsellActivity.subscriptionRepository = subscriptionRepositoryProvider.get();
        launchUpsellActivity.navigator = navigatorProvider.get();
      }

      /**
       * Navigation is not injected here; only the billing objects are.
       */
      @Override
      public void injectPremiumUpsellActivity(PremiumUpsellActivity premiumUpsellActivity) {
        premiumUpsellActivity.billingManager = billingManagerProvider.get();
        premiumUpsellActivity.subscriptionRepository = subscriptionRepositoryProvider.get();
      }

      /**
       * Each injection gets a new WhatsNewManager from the unscoped provider.
       */
      @Override
      public void injectWhatsNewDialog(WhatsNewDialog whatsNewDialog) {
        whatsNewDialog.whatsNewManager = whatsNewManagerProvider.get();
      }

      private final class FragmentCBuilder implements FragmentComponentBuilder {
        /**
         * Held until build, with null rejected when given.
         */
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public FragmentComponent build() {
          // Throws IllegalStateException if fragment was never set.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * One per fragment. It has no providers of its own and reads them from the enclosing
       * activity, retained and singleton components.
       */
      private final class FragmentCImpl extends PigmentApp_HiltComponents$FragmentC {
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragment) {
          this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // The fragment's arguments, which may be null, serve as default arguments, and
          // viewModelFactories builds a separate map for this set.
          Set<ViewModelProvider.Factory> fragmentFactories = Collections.singleton(new HiltViewModelFactory(fragment,
              fragment.getArguments(), new SavedStateViewModelFactory(applicationProvider.get(), fragment, fragment.getArguments()),
              viewModelFactories()));
          // Both the activity-level and the fragment-level sets are passed, so each request
          // rebuilds the activity factories as well, each with its own new map.
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(applicationProvider.get(),
              Collections.emptySet(), null, activityViewModelFactories(), fragmentFactories);
        }

        /**
         * The analytics, experiment store and subscription repository are shared. adUnits is
         * recomputed from Config on each injection.
         */
        @Override
        public void injectInterstitialFragment(InterstitialFragment interstitialFragment) {
          interstitialFragment.analytics = analyticsProvider.get();
          interstitialFragment.experiments = experimentStoreProvider.get();
          interstitialFragment.adUnits = AppModule.INSTANCE.adUnits(configProvider.get());
          interstitialFragment.subscriptionRepo = subscriptionRepositoryProvider.get();
        }

        /**
         * AboutFragment has no fields to fill.
         */
        @Override
        public void injectAboutFragment(AboutFragment aboutFragment) {
        }

        @Override
        public void injectAboutPigmentFragment(AboutPigmentFragment aboutPigmentFragment) {
          // Receives a new Navigator instance.
          aboutPigmentFragment.navigator = navigatorProvider.get();
        }

        /**
         * OverviewFragment has no fields to fill.
         */
        @Override
        public void injectOverviewFragment(OverviewFragment overviewFragment) {
        }

        /**
         * PhoneBrushListFragment has no fields to fill.
         */
        @Override
        public void injectPhoneBrushListFragment(PhoneBrushListFragment phoneBrushListFragment) {
        }

        @Override
        public void injectPhoneBrushPickerFragment(PhoneBrushPickerFragment phoneBrushPickerFragment) {
          // prefs and subscriptionRepo are shared singletons, and navigator is new.
          phoneBrushPickerFragment.navigator = navigatorProvider.get();
          phoneBrushPickerFragment.prefs = sharedPrefsProvider.get();
          phoneBrushPickerFragment.subscriptionRepo = subscriptionRepositoryProvider.get();
        }

        @Override
        public void injectTabletBrushPickerFragment(TabletBrushPickerFragment tabletBrushPickerFragment) {
          // Gets the same preferences instance as the phone picker, with no subscription
          // repository.
          tabletBrushPickerFragment.prefs = sharedPrefsProvider.get();
          tabletBrushPickerFragment.navigator = navigatorProvider.get();
        }

        @Override
        public void injectPalettePickerFragment(PalettePickerFragment palettePickerFragment) {
          // Only a new Navigator is injected.
          palettePickerFragment.navigator = navigatorProvider.get();
        }

        @Override
        public void injectImportAdjustFragment(ImportAdjustFragment importAdjustFragment) {
          // Receives the host activity component's ImportNavigator, shared with ImportActivity and
          // ImportCropFragment.
          importAdjustFragment.navigator = importNavigatorProvider.get();
        }

        @Override
        public void injectImportCropFragment(ImportCropFragment importCropFragment) {
          // Shares the same activity-scoped ImportNavigator as ImportAdjustFragment.
          importCropFragment.navigator = importNavigatorProvider.get();
        }

        @Override
        public void injectImportDialogFragment(ImportDialogFragment importDialogFragment) {
          // photoRepository is called directly, so each injection gets the value AppModule returns
          // at that moment.
          importDialogFragment.appNavigator = navigatorProvider.get();
          importDialogFragment.photoRepo = AppModule.INSTANCE.photoRepository();
        }

        @Override
        public void injectFavoritesFragment(FavoritesFragment favoritesFragment) {
          // The retained HomeNavigator ties this fragment to the same navigator as HomeActivity.
          // mainScheduler is requested anew on each injection.
          favoritesFragment.navigator = homeNavigatorProvider.get();
          favoritesFragment.mainScheduler = ActivityModule.INSTANCE.mainScheduler();
          favoritesFragment.bookRepo = bookRepositoryProvider.get();
        }

        @Override
        public void injectFeaturedFragment(FeaturedFragment featuredFragment) {
          // The image loader is the single app-wide instance.
          featuredFragment.imageLoader = imageLoaderProvider.get();
        }

        /**
         * LibraryFragment has no fields to fill.
         */
        @Override
        public void injectLibraryFragment(LibraryFragment libraryFragment) {
        }

        @Override
        public void injectCategoryListFragment(CategoryListFragment categoryListFragment) {
          // The image loader is the single app-wide instance.
          categoryListFragment.imageLoader = imageLoaderProvider.get();
        }

        @Override
        public void injectLibrarySearchFragment(LibrarySearchFragment librarySearchFragment) {
          // The image loader is the single app-wide instance.
          librarySearchFragment.imageLoader = imageLoaderProvider.get();
        }

        @Override
        public void injectCreateProjectFragment(CreateProjectFragment createProjectFragment) {
          // Receives a new Navigator instance.
          createProjectFragment.navigator = navigatorProvider.get();
        }

        @Override
        public void injectProjectFragment(ProjectFragment projectFragment) {
          // The image loader is the single app-wide instance.
          projectFragment.imageLoader = imageLoaderProvider.get();
        }

        @Override
        public void injectBrushUpsellSampleFragment(BrushUpsellSampleFragment brushUpsellSampleFragment) {
          // maskTextureFactory is called directly, just as in injectEditActivity, so each
          // injection gets a new factory.
          brushUpsellSampleFragment.maskTextureFactory = AppModule.INSTANCE.maskTextureFactory();
        }
      }
    }
  }
}
