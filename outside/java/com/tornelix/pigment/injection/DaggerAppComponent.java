/*
 * Wires the app's object graph with Dagger. A root component is built once from the Application
 * and holds memoized providers for shared services: config, analytics, files, preferences,
 * networking, database and repositories. A DispatchingAndroidInjector maps each activity class to
 * a provider of a fresh subcomponent builder. That builder is seeded with the activity, built, and
 * the resulting subcomponent injects the activity; several activity subcomponents repeat the same
 * pattern one level down for their fragments. Subcomponents are inner classes, so they read the
 * root's providers directly and add their own billing manager, view-model map and fragment
 * injector. Each initialize method assigns providers in dependency order, because every factory
 * keeps the provider references it is handed at the moment it is created.
 */
package com.tornelix.pigment.injection;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tornelix.pigment.PigmentApp;
import com.tornelix.pigment.PigmentApp_MembersInjector;
import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.DataModule;
import com.tornelix.pigment.data.DataModule_AnalyticsManagerFactory;
import com.tornelix.pigment.data.DataModule_ConfigFactory;
import com.tornelix.pigment.data.DataModule_DatabaseFactory;
import com.tornelix.pigment.data.DataModule_ImportRepositoryFactory;
import com.tornelix.pigment.data.DataModule_ProjectDatastoreFactory;
import com.tornelix.pigment.data.DataModule_ProjectDirectoryFactory;
import com.tornelix.pigment.data.DataModule_ProjectExportDirFactory;
import com.tornelix.pigment.data.InstallReferrerReceiver;
import com.tornelix.pigment.data.InstallReferrerReceiver_MembersInjector;
import com.tornelix.pigment.data.PaletteRepository;
import com.tornelix.pigment.data.PaletteRepository_Factory;
import com.tornelix.pigment.data.PhotoRepository_Factory;
import com.tornelix.pigment.data.StringProvider;
import com.tornelix.pigment.data.UriLoader;
import com.tornelix.pigment.data.api.BooksApi;
import com.tornelix.pigment.data.api.LayoutUrlInterceptor;
import com.tornelix.pigment.data.api.LayoutUrlInterceptor_Factory;
import com.tornelix.pigment.data.billing.BillingClientFactory;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.cache.LayoutCache;
import com.tornelix.pigment.data.cache.LayoutCache_Factory;
import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.db.PigmentDb;
import com.tornelix.pigment.data.imports.ImportRepository;
import com.tornelix.pigment.data.project.PigmentProject;
import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.purchases.SkuProvider;
import com.tornelix.pigment.data.purchases.SkuProvider_Factory;
import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.data.repository.BookRepository_Factory;
import com.tornelix.pigment.data.repository.LayoutRepository;
import com.tornelix.pigment.data.repository.LayoutRepository_Factory;
import com.tornelix.pigment.data.repository.NetworkImageRepository;
import com.tornelix.pigment.data.repository.NetworkImageRepository_Factory;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.data.repository.SubscriptionRepository_Factory;
import com.tornelix.pigment.features.editor.EditActivity;
import com.tornelix.pigment.features.editor.EditActivity_MembersInjector;
import com.tornelix.pigment.features.editor.EditFragmentModule_ContributePalettePickerFragment.PalettePickerFragmentSubcomponent;
import com.tornelix.pigment.features.editor.EditFragmentModule_ContributePhoneBrushPickerDialogFragment.PhoneBrushPickerFragmentSubcomponent;
import com.tornelix.pigment.features.editor.EditFragmentModule_ContributeTabletBrushPickerDialogFragment.TabletBrushPickerFragmentSubcomponent;
import com.tornelix.pigment.features.editor.EditModule;
import com.tornelix.pigment.features.editor.EditModule_ProvideBillingManagerFactory;
import com.tornelix.pigment.features.editor.EditModule_ProvideBrushPickerFactoryFactory;
import com.tornelix.pigment.features.editor.EditModule_ProvideBrushRepoFactory;
import com.tornelix.pigment.features.editor.EditModule_ProvideFragmentActivityFactory;
import com.tornelix.pigment.features.editor.EditModule_ProvideOnboardingManagerFactory;
import com.tornelix.pigment.features.editor.EditModule_ProvideOnboardingNavigatorFactory;
import com.tornelix.pigment.features.editor.EditModule_ProvidePalettePickerFactoryFactory;
import com.tornelix.pigment.features.editor.EditModule_ProvideViewModelFactoryFactory;
import com.tornelix.pigment.features.editor.EditNavigator;
import com.tornelix.pigment.features.editor.EditNavigator_Factory;
import com.tornelix.pigment.features.editor.EditViewModel;
import com.tornelix.pigment.features.editor.EditViewModel_Factory;
import com.tornelix.pigment.features.editor.ProjectIntentLoader;
import com.tornelix.pigment.features.editor.ProjectIntentLoader_Factory;
import com.tornelix.pigment.features.editor.brushes.BrushRepository;
import com.tornelix.pigment.features.editor.onboarding.OnboardingManager;
import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator;
import com.tornelix.pigment.features.editor.tools.ToolView;
import com.tornelix.pigment.features.editor.tools.ToolView_MembersInjector;
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerFactory;
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewModel;
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewModel_Factory;
import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushPickerFragment;
import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushPickerFragment_MembersInjector;
import com.tornelix.pigment.features.editor.tools.brushpicker.tablet.TabletBrushPickerFragment;
import com.tornelix.pigment.features.editor.tools.brushpicker.tablet.TabletBrushPickerFragment_MembersInjector;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFactory;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFragment;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFragment_MembersInjector;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewModel;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewModel_Factory;
import com.tornelix.pigment.features.export.ExportActivity;
import com.tornelix.pigment.features.export.ExportActivity_MembersInjector;
import com.tornelix.pigment.features.export.ExportModule;
import com.tornelix.pigment.features.export.ExportModule_ProvideBillingManagerFactory;
import com.tornelix.pigment.features.export.ExportModule_ProvideViewModelFactoryFactory;
import com.tornelix.pigment.features.export.ExportViewModel;
import com.tornelix.pigment.features.export.ExportViewModel_Factory;
import com.tornelix.pigment.features.home.HomeActivity;
import com.tornelix.pigment.features.home.HomeActivity_MembersInjector;
import com.tornelix.pigment.features.home.HomeFragmentModule_ContributeCategoryListFragment.CategoryListFragmentSubcomponent;
import com.tornelix.pigment.features.home.HomeFragmentModule_ContributeFavoritesFragment.FavoritesFragmentSubcomponent;
import com.tornelix.pigment.features.home.HomeFragmentModule_ContributeFeaturedFragment.FeaturedFragmentSubcomponent;
import com.tornelix.pigment.features.home.HomeFragmentModule_ContributeImportDialogFragment.ImportDialogFragmentSubcomponent;
import com.tornelix.pigment.features.home.HomeFragmentModule_ContributeLibraryFragment.LibraryFragmentSubcomponent;
import com.tornelix.pigment.features.home.HomeFragmentModule_ContributeProjectFragment.ProjectFragmentSubcomponent;
import com.tornelix.pigment.features.home.HomeModule;
import com.tornelix.pigment.features.home.HomeModule_ProvideActivityFactory;
import com.tornelix.pigment.features.home.HomeModule_ProvideBillingManagerFactory;
import com.tornelix.pigment.features.home.HomeModule_ProvideFacebookDeepLinkHandlerFactory;
import com.tornelix.pigment.features.home.HomeModule_ProvideFirebaseDeepLinkHandlerFactory;
import com.tornelix.pigment.features.home.HomeModule_ProvideGoogleApiClientFactory;
import com.tornelix.pigment.features.home.HomeModule_ProvideNavigationHelperFactory;
import com.tornelix.pigment.features.home.HomeModule_ProvideViewModelFactoryFactory;
import com.tornelix.pigment.features.home.HomeNavigator;
import com.tornelix.pigment.features.home.HomeNavigator_Factory;
import com.tornelix.pigment.features.home.HomeSubcomponent;
import com.tornelix.pigment.features.home.HomeViewModel;
import com.tornelix.pigment.features.home.HomeViewModel_Factory;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkResolver_Factory;
import com.tornelix.pigment.features.home.favorites.FavoritesFragment;
import com.tornelix.pigment.features.home.favorites.FavoritesFragment_MembersInjector;
import com.tornelix.pigment.features.home.featured.DailiesViewModel;
import com.tornelix.pigment.features.home.featured.DailiesViewModel_Factory;
import com.tornelix.pigment.features.home.featured.FeaturedFragment;
import com.tornelix.pigment.features.home.featured.FeaturedFragment_MembersInjector;
import com.tornelix.pigment.features.home.featured.FeaturedViewModel;
import com.tornelix.pigment.features.home.featured.FeaturedViewModel_Factory;
import com.tornelix.pigment.features.home.library.CategoryListFragment;
import com.tornelix.pigment.features.home.library.CategoryListFragment_MembersInjector;
import com.tornelix.pigment.features.home.library.CategoryListSubcomponent;
import com.tornelix.pigment.features.home.library.CategoryListViewModel;
import com.tornelix.pigment.features.home.library.CategoryListViewModel_Factory;
import com.tornelix.pigment.features.home.library.LibraryFragment;
import com.tornelix.pigment.features.home.library.LibraryFragment_MembersInjector;
import com.tornelix.pigment.features.home.library.LibraryViewModel;
import com.tornelix.pigment.features.home.library.LibraryViewModel_Factory;
import com.tornelix.pigment.features.home.library.SelectedPageViewModel;
import com.tornelix.pigment.features.home.library.SelectedPageViewModel_Factory;
import com.tornelix.pigment.features.home.projects.ProjectFragment;
import com.tornelix.pigment.features.home.projects.ProjectFragment_MembersInjector;
import com.tornelix.pigment.features.home.projects.ProjectViewModel;
import com.tornelix.pigment.features.home.projects.ProjectViewModel_Factory;
import com.tornelix.pigment.features.imports.ImportActivity;
import com.tornelix.pigment.features.imports.ImportActivity_MembersInjector;
import com.tornelix.pigment.features.imports.ImportAdjustFragment;
import com.tornelix.pigment.features.imports.ImportAdjustFragment_MembersInjector;
import com.tornelix.pigment.features.imports.ImportCropFragment;
import com.tornelix.pigment.features.imports.ImportCropFragment_MembersInjector;
import com.tornelix.pigment.features.imports.ImportFragmentsModule_ContributeImportAdjustFragment.ImportAdjustFragmentSubcomponent;
import com.tornelix.pigment.features.imports.ImportFragmentsModule_ContributeImportCropFragment.ImportCropFragmentSubcomponent;
import com.tornelix.pigment.features.imports.ImportNavigator;
import com.tornelix.pigment.features.imports.ImportNavigator_Factory;
import com.tornelix.pigment.features.imports.ImportViewModel;
import com.tornelix.pigment.features.imports.ImportViewModel_Factory;
import com.tornelix.pigment.features.imports.selection.ImportDialogFragment;
import com.tornelix.pigment.features.imports.selection.ImportDialogFragment_MembersInjector;
import com.tornelix.pigment.features.imports.selection.ImportDialogViewModel;
import com.tornelix.pigment.features.imports.selection.ImportDialogViewModel_Factory;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog_MembersInjector;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellFragmentModule_ContributeBrushUpsellPurchaseFragment;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellFragmentModule_ContributeBrushUpsellPurchaseFragment.BrushUpsellPurchaseFragmentSubcomponent;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellFragmentModule_ContributeBrushUpsellSampleFragment;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellFragmentModule_ContributeBrushUpsellSampleFragment.BrushUpsellSampleFragmentSubcomponent;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellModule;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellModule_ProvideBillingManagerFactory;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellModule_ProvideViewModelFactoryFactory;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellPurchaseFragment;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellPurchaseFragment_MembersInjector;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellSampleFragment;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellSampleFragment_MembersInjector;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellViewModel;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellViewModel_Factory;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellDialog;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellDialog_MembersInjector;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellManager;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellManager_Factory;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellModule;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellModule_ProvideBillingManagerFactory;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity_MembersInjector;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellModule;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellModule_ProvideBillingManagerFactory;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellModule_ProvideViewModelFactoryFactory;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellViewModel;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellViewModel_Factory;
import com.tornelix.pigment.injection.ActivitiesModule_ContributeBrushUpsellDialog.BrushUpsellDialogSubcomponent;
import com.tornelix.pigment.injection.ActivitiesModule_ContributeEditActivity.EditActivitySubcomponent;
import com.tornelix.pigment.injection.ActivitiesModule_ContributeExportActivity.ExportActivitySubcomponent;
import com.tornelix.pigment.injection.ActivitiesModule_ContributeImportActivity.ImportActivitySubcomponent;
import com.tornelix.pigment.injection.ActivitiesModule_ContributeLaunchUpsellDialog.LaunchUpsellDialogSubcomponent;
import com.tornelix.pigment.injection.ActivitiesModule_ContributePremiumUpsellActivity.PremiumUpsellActivitySubcomponent;
import com.tornelix.pigment.loader.ProjectImageLoader;
import com.tornelix.pigment.svg.Svg;
import com.tornelix.pigment.system.AssetProvider;
import com.tornelix.pigment.system.CalendarProvider;
import com.tornelix.pigment.system.Device;
import com.tornelix.pigment.system.Device_Factory;
import com.tornelix.pigment.system.NavigationHelper;
import com.tornelix.pigment.util.AppExecutors;
import com.tornelix.pigment.util.AppExecutors_Factory;
import com.tornelix.pigment.util.AppRater;
import com.tornelix.pigment.util.AppRater_Factory;
import com.tornelix.pigment.util.AppSchedulers;
import com.tornelix.pigment.util.AppSchedulers_Factory;
import com.tornelix.pigment.util.RateLimiter;
import com.tornelix.pigment.viewmodel.PigmentViewModelFactory;
import com.tornelix.pigment.viewmodel.PigmentViewModelFactory_Factory;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Root component implementation, created only through builder() followed by Builder.build(), which
 * runs initialize exactly once. The exposed getters and inject methods only read providers that
 * initialize has already assigned. Providers wrapped in DoubleCheck hold one instance per
 * DaggerAppComponent. Every object injected through one component therefore shares the same
 * Config, AnalyticsManager, OkHttpClient, database, repositories and view-model factory.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Application handed to the Builder. Every factory below that needs a context reads it
   * from here: directories, shared preferences, database, Glide, assets, strings and device.
   * application() also returns it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Memoized, so one Config per component. Readers include the SKU provider, the layout filename,
   * the import repository, several home view models, the home navigator, the home activity and the
   * library fragment.
   */
  private Provider<Config> configProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() goes through SkuProvider_Factory again, over the
   * single memoized Config. Analytics, every billing manager and PremiumUpsellViewModel are handed
   * this provider.
   */
  private Provider<SkuProvider> skuProvider;

  /**
   * One memoized AnalyticsManager, built from the application and skuProvider. It is shared by the
   * subscription repository, several view models and most injected screens, as well as by ToolView
   * and InstallReferrerReceiver.
   */
  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Injects a ToolView that the framework created, which the graph therefore cannot construct. Its
   * only dependency is the shared analytics manager.
   */
  private MembersInjector<ToolView> toolViewMembersInjector;

  /**
   * Injects a broadcast receiver that the system instantiates. Like ToolView, it receives only the
   * shared analytics manager.
   */
  private MembersInjector<InstallReferrerReceiver> installReferrerReceiverMembersInjector;

  /**
   * A directory derived from the application, memoized. In this component only the library
   * fragment injector reads it.
   */
  private Provider<File> imageFileDirProvider;

  /**
   * One SharedPreferences instance for the component. It feeds the base URL, the import
   * repository, the app rater, the palette repository, and the edit screen's brush repository and
   * onboarding manager, as well as the launch upsell manager.
   */
  private Provider<SharedPreferences> sharedPrefsProvider;

  /**
   * Not memoized: every get() asks the module to derive the URL from the shared preferences again.
   * apiRootUrlProvider below is layered on top of it in the same unmemoized way.
   */
  private Provider<String> baseUrlProvider;

  /**
   * Root URL consumed by the BooksApi factory and by BookRepository. Both of those are memoized,
   * so each of them is built from this provider only once.
   */
  private Provider<String> apiRootUrlProvider;

  /**
   * Project storage directory, computed once from the application. It is one of the three inputs
   * to ProjectDatastore.
   */
  private Provider<File> projectDirectoryProvider;

  /**
   * Export directory for projects, computed once from the application. Only ProjectDatastore
   * consumes it; it is distinct from exportDirProvider, which the edit screen reads.
   */
  private Provider<File> projectExportDirProvider;

  /**
   * The single AppExecutors instance. The datastore, billing client factory, book and layout
   * repositories, featured view model and project intent loader all receive it, so their
   * background work runs on the same executors.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * One ProjectDatastore per component, built from the two project directories and the executors.
   * Home, import and edit screens and their view models all read from this same instance.
   */
  private Provider<ProjectDatastore> projectDatastoreProvider;

  /**
   * Database built once from the application. In this component BookRepository is the only
   * consumer.
   */
  private Provider<PigmentDb> databaseProvider;

  /**
   * Memoized and built from the analytics manager alone. Many screen subcomponents, view models
   * and the import repository share this single instance.
   */
  private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  /**
   * A directory from AppModule, memoized. Only the edit activity injector receives it.
   */
  private Provider<File> exportDirProvider;

  private Provider<Device> deviceProvider;

  /**
   * The tablet flag is computed once from the application and then reused. The layout filename,
   * brush repository, onboarding manager and both edit-screen picker factories read this same
   * value.
   */
  private Provider<Boolean> isTabletProvider;

  /**
   * One Glide RequestManager per component. The project image loader, ExportActivity and
   * FeaturedFragment all receive it.
   */
  private Provider<RequestManager> glideProvider;

  /**
   * Glide request builder whose type parameters are model PigmentProject, data InputStream,
   * resource Svg and transcoded result BitmapDrawable. It is memoized and combined with
   * glideProvider into the project image loader.
   */
  private Provider<GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>>
      svgBitmapLoaderProvider;

  /**
   * Memoized image loader built from the request manager and the SVG request builder. The category
   * list and project fragments in the home screen read it directly from the root component.
   */
  private Provider<ProjectImageLoader> projectImageLoaderProvider;

  /**
   * Not memoized, so each billing manager built in a screen subcomponent calls get() and goes
   * through the module with the shared executors.
   */
  private Provider<BillingClientFactory> provideBillingClientProvider;

  /**
   * OkHttp disk cache built once from the application. It exists only to configure
   * okHttpClientProvider.
   */
  private Provider<Cache> cacheProvider;

  /**
   * Layout filename derived by the module from the tablet flag and Config on each get(). Its only
   * consumer is the layout URL interceptor factory.
   */
  private Provider<String> provideLayoutFilenameProvider;

  /**
   * Interceptor factory that is not memoized. OkHttpClient is memoized, though, so the interceptor
   * is created when the client is first built.
   */
  private Provider<LayoutUrlInterceptor> layoutUrlInterceptorProvider;

  /**
   * The single OkHttpClient, built from the cache and the layout URL interceptor. BooksApi, every
   * NetworkImageRepository and LibraryFragment share it.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * One Moshi instance, built by the module without inputs. It is only passed into the BooksApi
   * factory.
   */
  private Provider<Moshi> moshiProvider;

  /**
   * BooksApi built once from the root URL, the shared client and Moshi. BookRepository and
   * LayoutRepository both receive this same instance.
   */
  private Provider<BooksApi> bookApiProvider;

  private Provider<CalendarProvider> provideCalendarProvider;

  /**
   * String source built from the application, memoized. BookRepository is its only consumer here.
   */
  private Provider<StringProvider> stringProvider;

  /**
   * One RateLimiter per component. BookRepository and LayoutRepository are both handed this
   * provider, so they share the limiter instance.
   */
  private Provider<RateLimiter> provideRateLimiterProvider;

  /**
   * One BookRepository per component. It is built from seven memoized or derived providers and
   * read by most home screens, the edit screen's intent loader and the library and favorites
   * fragments.
   */
  private Provider<BookRepository> bookRepositoryProvider;

  /**
   * Cache directory from the application, memoized. The layout cache, every NetworkImageRepository
   * and the project intent loader read it.
   */
  private Provider<File> provideCacheDirProvider;

  /**
   * Memoized layout cache built on the cache directory. LayoutRepository is its only reader.
   */
  private Provider<LayoutCache> layoutCacheProvider;

  /**
   * One LayoutRepository, combining executors, layout cache, BooksApi, BookRepository and the
   * shared rate limiter. FeaturedViewModel is the only reader here.
   */
  private Provider<LayoutRepository> layoutRepositoryProvider;

  /**
   * Memoized import repository built by DataModule from preferences, Config and subscriptions. The
   * root import view model, the import navigator and the home navigator share it.
   */
  private Provider<ImportRepository> importRepositoryProvider;

  private Provider<AppRater> appRaterProvider;

  private Provider<AppSchedulers> appSchedulersProvider;

  /**
   * The same object as importDialogViewModelProvider, viewed as Provider<ViewModel> so that it
   * fits the root view-model map.
   */
  private Provider<ViewModel> bindImportDialogViewModelProvider;

  private Provider<ImportDialogViewModel> importDialogViewModelProvider;

  private Provider<ViewModel> bindImportViewModelProvider;

  private Provider<ImportViewModel> importViewModelProvider;

  /**
   * Root view-model map with two entries. Its values are providers, so a view model is created
   * only when the factory looks it up, not when the map is built.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Memoized PigmentViewModelFactory over the two-entry root map. ImportActivity, its fragments
   * and ImportDialogFragment all resolve view models through this one factory.
   */
  private Provider<PigmentViewModelFactory> pigmentViewModelFactoryProvider;

  private Provider<AssetProvider> assetProvider;

  /**
   * Palette repository built once from assets and preferences. The edit screen's palette picker
   * and edit view models read it.
   */
  private Provider<PaletteRepository> paletteRepositoryProvider;

  /**
   * URI loader from the application, memoized. Only the edit screen's ProjectIntentLoader receives
   * it.
   */
  private Provider<UriLoader> provideUriLoaderProvider;

  /**
   * Private constructor: the only path in is Builder.build(), which has already validated the
   * application and filled in default modules. All wiring happens in initialize.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. application(...) must be called on it before build(), or build()
   * throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new HomeSubcomponentBuilder on every get(). Each HomeActivity injection therefore
   * starts from an unseeded builder and produces its own subcomponent with its own memoized
   * objects.
   */
  private Provider<HomeSubcomponent.Builder> homeSubcomponentProvider;

  /**
   * The same provider object as homeSubcomponentProvider. The raw cast only changes its static
   * type to what the activity map's values require.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> bindHomeActivityInjectorFactoryProvider;

  /**
   * Supplies a fresh edit-screen builder on each get(). The raw-cast alias below is what the
   * activity map stores.
   */
  private Provider<EditActivitySubcomponent.Builder> editActivitySubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider;

  /**
   * Builder provider for the brush upsell dialog. The dialog class appears as a key in the
   * Activity-typed map, so it is an Activity subclass and goes through the same dispatching path
   * as the screens.
   */
  private Provider<BrushUpsellDialogSubcomponent.Builder> brushUpsellDialogSubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider2;

  /**
   * Builder provider for the launch upsell dialog, which is also keyed in the Activity map. It
   * yields a new builder each time.
   */
  private Provider<LaunchUpsellDialogSubcomponent.Builder> launchUpsellDialogSubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider3;

  private Provider<ExportActivitySubcomponent.Builder> exportActivitySubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider4;

  private Provider<PremiumUpsellActivitySubcomponent.Builder>
      premiumUpsellActivitySubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider5;

  private Provider<ImportActivitySubcomponent.Builder> importActivitySubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider6;

  /**
   * Maps each of the seven activity classes to the provider of its subcomponent builder. The
   * DispatchingAndroidInjector looks an activity up here by its class.
   */
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider;

  /**
   * Not memoized, so each get() creates a new DispatchingAndroidInjector over the same seven-entry
   * map.
   */
  private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Hands the dispatching activity injector to PigmentApp when inject(PigmentApp) runs.
   */
  private MembersInjector<PigmentApp> pigmentAppMembersInjector;

  /**
   * Assigns every root provider. Each create or provider call captures the fields it is passed at
   * that moment, so a dependency must be assigned on an earlier line. For example, configProvider
   * comes before skuProvider, and both come before the analytics manager. Passing a field that is
   * still null would leave the consumer holding null.
   */
  private void initialize(final Builder builder) {
    // InstanceFactory always returns the exact Application given to the Builder. This provider is
    // the root from which every context-based factory starts.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.configProvider = DoubleCheck.provider(DataModule_ConfigFactory.create(builder.dataModule));
    this.skuProvider = SkuProvider_Factory.create(configProvider);
    // Needs applicationProvider and skuProvider, which are already assigned above. DoubleCheck
    // then makes the first get() build the manager and later calls return that same object.
    this.analyticsManagerProvider =
        DoubleCheck.provider(
            DataModule_AnalyticsManagerFactory.create(
                builder.dataModule, applicationProvider, skuProvider));
    // Both members injectors capture analyticsManagerProvider, so they must come after it. They
    // inject only when inject(ToolView) or inject(InstallReferrerReceiver) is called.
    this.toolViewMembersInjector = ToolView_MembersInjector.create(analyticsManagerProvider);
    this.installReferrerReceiverMembersInjector =
        InstallReferrerReceiver_MembersInjector.create(analyticsManagerProvider);
    this.imageFileDirProvider =
        DoubleCheck.provider(
            AppModule_ImageFileDirFactory.create(builder.appModule, applicationProvider));
    this.sharedPrefsProvider =
        DoubleCheck.provider(
            AppModule_SharedPrefsFactory.create(builder.appModule, applicationProvider));
    // The base URL reads shared preferences, and the root URL is derived from the base URL.
    // Neither is memoized, so each get() on the root URL walks back through both module methods.
    this.baseUrlProvider =
        com.tornelix.pigment.data.ApiModule_BaseUrlFactory.create(
            builder.apiModule, sharedPrefsProvider);
    this.apiRootUrlProvider =
        com.tornelix.pigment.data.ApiModule_ApiRootUrlFactory.create(
            builder.apiModule, baseUrlProvider);
    this.projectDirectoryProvider =
        DoubleCheck.provider(
            DataModule_ProjectDirectoryFactory.create(builder.dataModule, applicationProvider));
    this.projectExportDirProvider =
        DoubleCheck.provider(
            DataModule_ProjectExportDirFactory.create(builder.dataModule, applicationProvider));
    // The AppExecutors factory takes no inputs. DoubleCheck turns it into the single executor set
    // that every later consumer receives.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
    // The datastore must follow both directory providers and the executors it captures. It is
    // memoized, so project state is shared across screens.
    this.projectDatastoreProvider =
        DoubleCheck.provider(
            DataModule_ProjectDatastoreFactory.create(
                builder.dataModule,
                projectDirectoryProvider,
                projectExportDirProvider,
                appExecutorsProvider));
    this.databaseProvider =
        DoubleCheck.provider(DataModule_DatabaseFactory.create(builder.dataModule, applicationProvider));
    // The subscription repository depends only on analytics, which is already assigned. It must
    // come before the import repository and every billing manager that capture it.
    this.subscriptionRepositoryProvider =
        DoubleCheck.provider(SubscriptionRepository_Factory.create(analyticsManagerProvider));
    this.exportDirProvider =
        DoubleCheck.provider(AppModule_ExportDirFactory.create(builder.appModule, applicationProvider));
    // Computed once, so the tablet decision cannot change for the life of this component. It must
    // be assigned before the layout filename provider a few lines below.
    this.isTabletProvider =
        DoubleCheck.provider(AppModule_IsTabletFactory.create(builder.appModule, applicationProvider));
    this.glideProvider = DoubleCheck.provider(AppModule_GlideFactory.create(builder.appModule, applicationProvider));
    this.svgBitmapLoaderProvider =
        DoubleCheck.provider(
            AppModule_SvgBitmapLoaderFactory.create(builder.appModule, applicationProvider));
    // Assigned after both Glide providers it combines, since it captures their references.
    this.projectImageLoaderProvider =
        DoubleCheck.provider(
            AppModule_ProjectImageLoaderFactory.create(
                builder.appModule, glideProvider, svgBitmapLoaderProvider));
    this.deviceProvider = Device_Factory.create(applicationProvider);
    // A per-get() billing client factory on the shared executors. Screen subcomponents pass it to
    // their own billing manager factories.
    this.provideBillingClientProvider =
        com.tornelix.pigment.data.ApiModule_ProvideBillingClientFactory.create(
            builder.apiModule, appExecutorsProvider);
    this.cacheProvider =
        DoubleCheck.provider(
            com.tornelix.pigment.data.ApiModule_CacheFactory.create(
                builder.apiModule, applicationProvider));
    // The filename depends on isTabletProvider and configProvider; the interceptor wraps it. Both
    // must be assigned before okHttpClientProvider captures the interceptor.
    this.provideLayoutFilenameProvider =
        com.tornelix.pigment.data.ApiModule_ProvideLayoutFilenameFactory.create(
            builder.apiModule, isTabletProvider, configProvider);
    this.layoutUrlInterceptorProvider =
        LayoutUrlInterceptor_Factory.create(provideLayoutFilenameProvider);
    // Built once from the disk cache and the layout interceptor. BooksApi, the
    // NetworkImageRepository factories and LibraryFragment capture it later, so it must come
    // before them.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            com.tornelix.pigment.data.ApiModule_OkHttpClientFactory.create(
                builder.apiModule, cacheProvider, layoutUrlInterceptorProvider));
    this.moshiProvider = DoubleCheck.provider(com.tornelix.pigment.data.ApiModule_MoshiFactory.create(builder.apiModule));
    // Combines the root URL chain, the single OkHttpClient and Moshi. It is memoized, so its
    // module method runs on the first get() only.
    this.bookApiProvider =
        DoubleCheck.provider(
            com.tornelix.pigment.data.ApiModule_BookApiFactory.create(
                builder.apiModule, apiRootUrlProvider, okHttpClientProvider, moshiProvider));
    this.provideCalendarProvider =
        DoubleCheck.provider(AppModule_ProvideCalendarProviderFactory.create(builder.appModule));
    this.stringProvider =
        DoubleCheck.provider(AppModule_StringProviderFactory.create(builder.appModule, applicationProvider));
    this.provideRateLimiterProvider =
        DoubleCheck.provider(AppModule_ProvideRateLimiterFactory.create(builder.appModule));
    // BookRepository needs seven providers, all assigned above: database, api, calendar,
    // executors, strings, rate limiter and root URL. It must precede LayoutRepository, which takes
    // it as an input.
    this.bookRepositoryProvider =
        DoubleCheck.provider(
            BookRepository_Factory.create(
                databaseProvider,
                bookApiProvider,
                provideCalendarProvider,
                appExecutorsProvider,
                stringProvider,
                provideRateLimiterProvider,
                apiRootUrlProvider));
    this.provideCacheDirProvider =
        DoubleCheck.provider(
            AppModule_ProvideCacheDirFactory.create(builder.appModule, applicationProvider));
    this.layoutCacheProvider =
        DoubleCheck.provider(LayoutCache_Factory.create(provideCacheDirProvider));
    // Shares executors, rate limiter and BooksApi with BookRepository, and reads BookRepository
    // itself. Because every input is memoized, the layout repository and the book repository work
    // with the same objects.
    this.layoutRepositoryProvider =
        DoubleCheck.provider(
            LayoutRepository_Factory.create(
                appExecutorsProvider,
                layoutCacheProvider,
                bookApiProvider,
                bookRepositoryProvider,
                provideRateLimiterProvider));
    // The import repository is built by DataModule from preferences, Config and the subscription
    // repository.
    this.importRepositoryProvider =
        DoubleCheck.provider(
            DataModule_ImportRepositoryFactory.create(
                builder.dataModule,
                sharedPrefsProvider,
                configProvider,
                subscriptionRepositoryProvider));
    // App rater and schedulers are each memoized. The home activity and several home fragments
    // receive the same instances.
    this.appRaterProvider = DoubleCheck.provider(AppRater_Factory.create(sharedPrefsProvider));
    this.appSchedulersProvider = DoubleCheck.provider(AppSchedulers_Factory.create());
    // MembersInjectors.noOp() means nothing is injected into the view model after construction;
    // its import repository arrives through the constructor. The provider is not memoized, so each
    // lookup builds a new view model.
    this.importDialogViewModelProvider =
        ImportDialogViewModel_Factory.create(MembersInjectors.noOp(), importRepositoryProvider);
    // The raw cast only retypes the provider so that it fits the map's Provider<ViewModel> value
    // type. The object is the same as importDialogViewModelProvider.
    this.bindImportDialogViewModelProvider = (Provider) importDialogViewModelProvider;
    // ImportViewModel has no constructor dependencies here beyond the no-op members injector. Each
    // lookup creates a new one.
    this.importViewModelProvider = ImportViewModel_Factory.create(MembersInjectors.noOp());
    this.bindImportViewModelProvider = (Provider) importViewModelProvider;
    // The argument 2 sizes the backing map for the two entries that follow. A key that is not in
    // this map is not a view model the root factory can supply through it.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(ImportDialogViewModel.class, bindImportDialogViewModelProvider)
            .put(ImportViewModel.class, bindImportViewModelProvider)
            .build();
    // A single PigmentViewModelFactory over the two-entry map. ImportActivity and
    // ImportDialogFragment both reuse this instance through their bindViewModelFactoryProvider
    // fields.
    this.pigmentViewModelFactoryProvider =
        DoubleCheck.provider(
            PigmentViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    this.assetProvider =
        DoubleCheck.provider(AppModule_AssetProviderFactory.create(builder.appModule, applicationProvider));
    // Needs the asset provider and the shared preferences, both assigned just before or earlier.
    // Memoized, so the edit screen's view models share one palette repository.
    this.paletteRepositoryProvider =
        DoubleCheck.provider(PaletteRepository_Factory.create(assetProvider, sharedPrefsProvider));
    this.provideUriLoaderProvider =
        DoubleCheck.provider(
            AppModule_ProvideUriLoaderFactory.create(builder.appModule, applicationProvider));
    // Anonymous factory: each get() returns a new home builder. Builders hold a seed instance, so
    // sharing one across activities would mix their seeds.
    this.homeSubcomponentProvider =
        new dagger.internal.Factory<HomeSubcomponent.Builder>() {
          @Override
          public HomeSubcomponent.Builder get() {
            return new HomeSubcomponentBuilder();
          }
        };
    // Aliased through a raw cast so that the map below can hold it as a Provider of
    // AndroidInjector.Factory for activities.
    this.bindHomeActivityInjectorFactoryProvider = (Provider) homeSubcomponentProvider;
    this.editActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<EditActivitySubcomponent.Builder>() {
          @Override
          public EditActivitySubcomponent.Builder get() {
            return new EditActivitySubcomponentBuilder();
          }
        };
    // Same object as the edit builder provider, retyped for the activity map. The cast does not
    // wrap or copy the provider.
    this.bindAndroidInjectorFactoryProvider = (Provider) editActivitySubcomponentBuilderProvider;
    this.brushUpsellDialogSubcomponentBuilderProvider =
        new dagger.internal.Factory<BrushUpsellDialogSubcomponent.Builder>() {
          @Override
          public BrushUpsellDialogSubcomponent.Builder get() {
            return new BrushUpsellDialogSubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider2 = (Provider) brushUpsellDialogSubcomponentBuilderProvider;
    this.launchUpsellDialogSubcomponentBuilderProvider =
        new dagger.internal.Factory<LaunchUpsellDialogSubcomponent.Builder>() {
          @Override
          public LaunchUpsellDialogSubcomponent.Builder get() {
            return new LaunchUpsellDialogSubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider3 = (Provider) launchUpsellDialogSubcomponentBuilderProvider;
    this.exportActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ExportActivitySubcomponent.Builder>() {
          @Override
          public ExportActivitySubcomponent.Builder get() {
            return new ExportActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider4 = (Provider) exportActivitySubcomponentBuilderProvider;
    this.premiumUpsellActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<PremiumUpsellActivitySubcomponent.Builder>() {
          @Override
          public PremiumUpsellActivitySubcomponent.Builder get() {
            return new PremiumUpsellActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider5 = (Provider) premiumUpsellActivitySubcomponentBuilderProvider;
    this.importActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ImportActivitySubcomponent.Builder>() {
          @Override
          public ImportActivitySubcomponent.Builder get() {
            return new ImportActivitySubcomponentBuilder();
          }
        };
    this.bindAndroidInjectorFactoryProvider6 = (Provider) importActivitySubcomponentBuilderProvider;
    // Seven keys, one per injectable activity or activity-based dialog. The dispatching injector
    // picks the builder provider by the runtime class of the instance being injected.
    this.mapOfClassOfAndProviderOfFactoryOfProvider =
        MapProviderFactory
            .<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(7)
            .put(HomeActivity.class, bindHomeActivityInjectorFactoryProvider)
            .put(EditActivity.class, bindAndroidInjectorFactoryProvider)
            .put(BrushUpsellDialog.class, bindAndroidInjectorFactoryProvider2)
            .put(LaunchUpsellDialog.class, bindAndroidInjectorFactoryProvider3)
            .put(ExportActivity.class, bindAndroidInjectorFactoryProvider4)
            .put(PremiumUpsellActivity.class, bindAndroidInjectorFactoryProvider5)
            .put(ImportActivity.class, bindAndroidInjectorFactoryProvider6)
            .build();
    // Built over the seven-entry map. Every dispatching injector from this provider routes to a
    // new subcomponent per injected activity.
    this.dispatchingAndroidInjectorProvider =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
    // Assigned last because it captures dispatchingAndroidInjectorProvider. inject(PigmentApp)
    // uses it to hand PigmentApp its activity injector.
    this.pigmentAppMembersInjector =
        PigmentApp_MembersInjector.create(dispatchingAndroidInjectorProvider);
  }

  /**
   * Returns the exact Application given to the Builder; the same object on every call.
   */
  @Override
  public Application application() {
    return applicationProvider.get();
  }

  /**
   * Memoized, so every call returns the same Config instance.
   */
  @Override
  public Config config() {
    return configProvider.get();
  }

  /**
   * Returns the single memoized AnalyticsManager, the same object every injected screen received.
   */
  @Override
  public AnalyticsManager analyticsManager() {
    return analyticsManagerProvider.get();
  }

  /**
   * Builds a new Device from the application on every call. Two calls yield two distinct objects.
   */
  @Override
  public Device device() {
    return new Device(applicationProvider.get());
  }

  /**
   * Fills PigmentApp's members with a DispatchingAndroidInjector built over the activity map.
   */
  @Override
  public void inject(PigmentApp app) {
    pigmentAppMembersInjector.injectMembers(app);
  }

  /**
   * The receiver is created by the system, not by this graph. This call sets its analytics manager
   * from the shared provider.
   */
  @Override
  public void inject(InstallReferrerReceiver installReferrerReceiver) {
    installReferrerReceiverMembersInjector.injectMembers(installReferrerReceiver);
  }

  /**
   * Only the shared analytics manager is injected into the view.
   */
  @Override
  public void inject(ToolView toolView) {
    toolViewMembersInjector.injectMembers(toolView);
  }

  /**
   * Single-use builder for the brush upsell dialog's subcomponent, obtained fresh from the
   * activity map on each injection. It must be seeded with the dialog before build().
   */
  private final class BrushUpsellDialogSubcomponentBuilder extends
      BrushUpsellDialogSubcomponent.Builder {
    private BrushUpsellModule brushUpsellModule;

    private BrushUpsellDialog seedInstance;

    @Override
    public BrushUpsellDialogSubcomponent build() {
      // There is no setter for the module in this builder, so build() always creates a new
      // BrushUpsellModule here.
      if (brushUpsellModule == null) {
        this.brushUpsellModule = new BrushUpsellModule();
      }
      // Thrown only when seedInstance was never called, because seedInstance itself already
      // rejects null. The message uses the dialog's canonical class name.
      if (seedInstance == null) {
        throw new IllegalStateException(BrushUpsellDialog.class.getCanonicalName()
            + " must be set");
      }
      return new BrushUpsellDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BrushUpsellDialog dialog) {
      this.seedInstance = Preconditions.checkNotNull(dialog);
    }
  }

  /**
   * Graph for one brush upsell dialog. It holds the dialog's own billing manager, a memoized
   * view-model factory, and a fragment injector for the sample and purchase fragments. Those
   * fragments reuse this subcomponent's view-model factory.
   */
  private final class BrushUpsellDialogSubcomponentImpl implements BrushUpsellDialogSubcomponent {
    private Provider<BrushUpsellDialog> seedInstanceProvider;

    private Provider<BillingManager> provideBillingManagerProvider;

    private MembersInjector<BrushUpsellDialog> brushUpsellDialogMembersInjector;

    private BrushUpsellDialogSubcomponentImpl(BrushUpsellDialogSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BrushUpsellDialogSubcomponentBuilder builder) {
      // Wraps the seeded dialog so that the billing manager factory can receive it as a
      // dependency.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // One billing manager per dialog subcomponent. It is built from the dialog, the shared
      // billing client factory, the SKU provider, subscriptions and executors. Both view models in
      // this subcomponent receive this same instance.
      this.provideBillingManagerProvider =
          DoubleCheck.provider(
              BrushUpsellModule_ProvideBillingManagerFactory.create(
                  builder.brushUpsellModule,
                  seedInstanceProvider,
                  provideBillingClientProvider,
                  skuProvider,
                  subscriptionRepositoryProvider,
                  appExecutorsProvider));
      // Memoized within this dialog's subcomponent, so every lookup of BrushUpsellViewModel
      // through this factory returns one object. That includes lookups made by the dialog's two
      // fragments.
      this.brushUpsellViewModelProvider =
          DoubleCheck.provider(
              BrushUpsellViewModel_Factory.create(
                  MembersInjectors.noOp(), provideBillingManagerProvider, analyticsManagerProvider));
      this.bindBrushUpsellViewModelProvider = (Provider) brushUpsellViewModelProvider;
      // Not memoized, unlike the brush view model above: each lookup of PremiumUpsellViewModel
      // creates a new one, with the dialog's billing manager and the SKU provider.
      this.premiumUpsellViewModelProvider =
          PremiumUpsellViewModel_Factory.create(
              MembersInjectors.noOp(), provideBillingManagerProvider, skuProvider);
      this.bindPremiumUpsellViewModelProvider = (Provider) premiumUpsellViewModelProvider;
      // Two entries keyed by view-model class. Values are providers, so view models are built only
      // on lookup.
      this.namedMapOfClassOfAndProviderOfViewModelProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
              .put(BrushUpsellViewModel.class, bindBrushUpsellViewModelProvider)
              .put(PremiumUpsellViewModel.class, bindPremiumUpsellViewModelProvider)
              .build();
      // One view-model factory per dialog, built by the module over the two-entry map. The dialog
      // and both fragment injectors capture this provider.
      this.provideViewModelFactoryProvider =
          DoubleCheck.provider(
              BrushUpsellModule_ProvideViewModelFactoryFactory.create(
                  builder.brushUpsellModule, namedMapOfClassOfAndProviderOfViewModelProvider));
      // Each get() yields a new builder for the sample fragment. The raw-cast alias below is what
      // the fragment map stores.
      this.brushUpsellSampleFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<BrushUpsellSampleFragmentSubcomponent.Builder>() {
            @Override
            public BrushUpsellSampleFragmentSubcomponent.Builder get() {
              return new BrushUpsellSampleFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider =
          (Provider) brushUpsellSampleFragmentSubcomponentBuilderProvider;
      // Builder provider for the purchase fragment. As with the sample fragment, it returns a
      // fresh builder on each get().
      this.brushUpsellPurchaseFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<BrushUpsellPurchaseFragmentSubcomponent.Builder>() {
            @Override
            public BrushUpsellPurchaseFragmentSubcomponent.Builder get() {
              return new BrushUpsellPurchaseFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider2 =
          (Provider) brushUpsellPurchaseFragmentSubcomponentBuilderProvider;
      // Fragment map with two entries. The fragment dispatching injector resolves a fragment's
      // subcomponent builder here by the fragment's class.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(2)
              .put(BrushUpsellSampleFragment.class, bindAndroidInjectorFactoryProvider)
              .put(BrushUpsellPurchaseFragment.class, bindAndroidInjectorFactoryProvider2)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Assigned last because it captures both the view-model factory and the fragment dispatching
      // injector.
      this.brushUpsellDialogMembersInjector =
          BrushUpsellDialog_MembersInjector.create(
              provideViewModelFactoryProvider, dispatchingAndroidInjectorProvider);
    }

    /**
     * Sets the dialog's view-model factory and fragment injector. After this, its fragments can be
     * injected through that injector.
     */
    @Override
    public void inject(BrushUpsellDialog brushUpsellDialog) {
      brushUpsellDialogMembersInjector.injectMembers(brushUpsellDialog);
    }

    /**
     * These fields are declared after the methods, but that has no effect; what matters is that
     * initialize assigns them in dependency order.
     */
    private Provider<BrushUpsellViewModel> brushUpsellViewModelProvider;

    private Provider<ViewModel> bindBrushUpsellViewModelProvider;

    private Provider<PremiumUpsellViewModel> premiumUpsellViewModelProvider;

    private Provider<ViewModel> bindPremiumUpsellViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
        namedMapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

    private Provider<BrushUpsellSampleFragmentSubcomponent.Builder>
        brushUpsellSampleFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;

    private Provider<BrushUpsellPurchaseFragmentSubcomponent.Builder>
        brushUpsellPurchaseFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider2;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    /**
     * Builder for the sample fragment's subcomponent. It has no module, so build() only checks
     * that the fragment was seeded.
     */
    private final class BrushUpsellSampleFragmentSubcomponentBuilder extends
        BrushUpsellFragmentModule_ContributeBrushUpsellSampleFragment.BrushUpsellSampleFragmentSubcomponent.Builder {
      private BrushUpsellSampleFragment seedInstance;

      @Override
      public BrushUpsellSampleFragmentSubcomponent build() {
        // Reached only if seedInstance was never called; a null argument is already rejected by
        // checkNotNull.
        if (seedInstance == null) {
          throw new IllegalStateException(BrushUpsellSampleFragment.class.getCanonicalName()
              + " must be set");
        }
        return new BrushUpsellSampleFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BrushUpsellSampleFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * The sample fragment's subcomponent adds nothing of its own. It reuses the enclosing dialog's
     * memoized view-model factory, so the fragment sees the same BrushUpsellViewModel as the
     * dialog.
     */
    private final class BrushUpsellSampleFragmentSubcomponentImpl implements
        BrushUpsellSampleFragmentSubcomponent {
      private MembersInjector<BrushUpsellSampleFragment> brushUpsellSampleFragmentMembersInjector;

      private BrushUpsellSampleFragmentSubcomponentImpl(
          BrushUpsellSampleFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final BrushUpsellSampleFragmentSubcomponentBuilder builder) {
        // The qualified this refers to the dialog subcomponent that created this fragment builder,
        // not to any other dialog's subcomponent.
        this.brushUpsellSampleFragmentMembersInjector =
            BrushUpsellSampleFragment_MembersInjector.create(
                BrushUpsellDialogSubcomponentImpl.this.provideViewModelFactoryProvider);
      }

      @Override
      public void inject(BrushUpsellSampleFragment brushUpsellSampleFragment) {
        brushUpsellSampleFragmentMembersInjector.injectMembers(brushUpsellSampleFragment);
      }
    }

    /**
     * Builder for the purchase fragment; it behaves like the sample fragment's builder, including
     * the seed-only check.
     */
    private final class BrushUpsellPurchaseFragmentSubcomponentBuilder extends
        BrushUpsellFragmentModule_ContributeBrushUpsellPurchaseFragment.BrushUpsellPurchaseFragmentSubcomponent.Builder {
      private BrushUpsellPurchaseFragment seedInstance;

      @Override
      public BrushUpsellPurchaseFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(BrushUpsellPurchaseFragment.class.getCanonicalName()
              + " must be set");
        }
        return new BrushUpsellPurchaseFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BrushUpsellPurchaseFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Like the sample fragment's subcomponent, it injects only the dialog's view-model factory.
     * Purchase and sample fragments therefore share one BrushUpsellViewModel per dialog.
     */
    private final class BrushUpsellPurchaseFragmentSubcomponentImpl implements
        BrushUpsellPurchaseFragmentSubcomponent {
      private MembersInjector<BrushUpsellPurchaseFragment> brushUpsellPurchaseFragmentMembersInjector;

      private BrushUpsellPurchaseFragmentSubcomponentImpl(
          BrushUpsellPurchaseFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final BrushUpsellPurchaseFragmentSubcomponentBuilder builder) {
        // Captures the enclosing dialog subcomponent's factory provider, which initialize there
        // assigned before any fragment builder could be requested.
        this.brushUpsellPurchaseFragmentMembersInjector =
            BrushUpsellPurchaseFragment_MembersInjector.create(
                BrushUpsellDialogSubcomponentImpl.this.provideViewModelFactoryProvider);
      }

      @Override
      public void inject(BrushUpsellPurchaseFragment brushUpsellPurchaseFragment) {
        brushUpsellPurchaseFragmentMembersInjector.injectMembers(brushUpsellPurchaseFragment);
      }
    }
  }

  /**
   * Single-use builder for the launch upsell dialog. It defaults LaunchUpsellModule and requires a
   * seeded dialog.
   */
  private final class LaunchUpsellDialogSubcomponentBuilder extends
      LaunchUpsellDialogSubcomponent.Builder {
    private LaunchUpsellModule launchUpsellModule;

    private LaunchUpsellDialog seedInstance;

    @Override
    public LaunchUpsellDialogSubcomponent build() {
      // No setter exists for the module, so a fresh LaunchUpsellModule is created here on every
      // build.
      if (launchUpsellModule == null) {
        this.launchUpsellModule = new LaunchUpsellModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(LaunchUpsellDialog.class.getCanonicalName()
            + " must be set");
      }
      return new LaunchUpsellDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LaunchUpsellDialog dialog) {
      // A null dialog fails here with checkNotNull; build() then only detects a builder that was
      // never seeded.
      this.seedInstance = Preconditions.checkNotNull(dialog);
    }
  }

  /**
   * Graph for one launch upsell dialog. It has no view-model map or fragment injector; it injects
   * subscriptions, its own billing manager and analytics directly into the dialog.
   */
  private final class LaunchUpsellDialogSubcomponentImpl implements
      LaunchUpsellDialogSubcomponent {
    private Provider<LaunchUpsellDialog> seedInstanceProvider;

    private Provider<BillingManager> provideBillingManagerProvider;

    private MembersInjector<LaunchUpsellDialog> launchUpsellDialogMembersInjector;

    private LaunchUpsellDialogSubcomponentImpl(LaunchUpsellDialogSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LaunchUpsellDialogSubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // Memoized per dialog subcomponent, so the dialog gets one billing manager built from itself
      // and the shared billing pieces.
      this.provideBillingManagerProvider =
          DoubleCheck.provider(
              LaunchUpsellModule_ProvideBillingManagerFactory.create(
                  builder.launchUpsellModule,
                  seedInstanceProvider,
                  provideBillingClientProvider,
                  skuProvider,
                  subscriptionRepositoryProvider,
                  appExecutorsProvider));
      // Three providers, in the order LaunchUpsellDialog_MembersInjector.create expects:
      // subscriptions, billing manager, analytics.
      this.launchUpsellDialogMembersInjector =
          LaunchUpsellDialog_MembersInjector.create(
              subscriptionRepositoryProvider, provideBillingManagerProvider, analyticsManagerProvider);
    }

    @Override
    public void inject(LaunchUpsellDialog launchUpsellDialog) {
      launchUpsellDialogMembersInjector.injectMembers(launchUpsellDialog);
    }
  }

  /**
   * Single-use builder for the export screen. It defaults ExportModule and requires a seeded
   * ExportActivity.
   */
  private final class ExportActivitySubcomponentBuilder extends ExportActivitySubcomponent.Builder {
    private ExportModule exportModule;

    private ExportActivity seedInstance;

    @Override
    public ExportActivitySubcomponent build() {
      if (exportModule == null) {
        this.exportModule = new ExportModule();
      }
      // Without a seed, build() fails with a message naming ExportActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(ExportActivity.class.getCanonicalName() + " must be set");
      }
      return new ExportActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ExportActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Graph for one ExportActivity. It holds a per-activity billing manager and a one-entry
   * view-model map behind a memoized factory, and injects that factory plus Glide into the
   * activity.
   */
  private final class ExportActivitySubcomponentImpl implements ExportActivitySubcomponent {
    private Provider<ExportActivity> seedInstanceProvider;

    private Provider<BillingManager> provideBillingManagerProvider;

    private Provider<ExportViewModel> exportViewModelProvider;

    private Provider<ViewModel> bindExportViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
        namedMapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

    private MembersInjector<ExportActivity> exportActivityMembersInjector;

    private ExportActivitySubcomponentImpl(ExportActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ExportActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The billing manager is built from the seeded activity and memoized for this activity's
      // lifetime in the subcomponent.
      this.provideBillingManagerProvider =
          DoubleCheck.provider(
              ExportModule_ProvideBillingManagerFactory.create(
                  builder.exportModule,
                  seedInstanceProvider,
                  provideBillingClientProvider,
                  skuProvider,
                  subscriptionRepositoryProvider,
                  appExecutorsProvider));
      // ExportViewModel is not memoized; each lookup builds one with the activity's billing
      // manager, analytics and subscriptions.
      this.exportViewModelProvider =
          ExportViewModel_Factory.create(
              MembersInjectors.noOp(),
              provideBillingManagerProvider,
              analyticsManagerProvider,
              subscriptionRepositoryProvider);
      this.bindExportViewModelProvider = (Provider) exportViewModelProvider;
      // A single entry, so ExportViewModel is the only class this screen's factory can look up
      // through this map.
      this.namedMapOfClassOfAndProviderOfViewModelProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
              .put(ExportViewModel.class, bindExportViewModelProvider)
              .build();
      this.provideViewModelFactoryProvider =
          DoubleCheck.provider(
              ExportModule_ProvideViewModelFactoryFactory.create(
                  builder.exportModule, namedMapOfClassOfAndProviderOfViewModelProvider));
      // Gives the activity its view-model factory and the root's shared Glide RequestManager.
      this.exportActivityMembersInjector =
          ExportActivity_MembersInjector.create(provideViewModelFactoryProvider, glideProvider);
    }

    @Override
    public void inject(ExportActivity exportActivity) {
      exportActivityMembersInjector.injectMembers(exportActivity);
    }
  }

  /**
   * Single-use builder for the premium upsell screen. It defaults PremiumUpsellModule and requires
   * a seeded activity.
   */
  private final class PremiumUpsellActivitySubcomponentBuilder extends
      PremiumUpsellActivitySubcomponent.Builder {
    private PremiumUpsellModule premiumUpsellModule;

    private PremiumUpsellActivity seedInstance;

    @Override
    public PremiumUpsellActivitySubcomponent build() {
      if (premiumUpsellModule == null) {
        this.premiumUpsellModule = new PremiumUpsellModule();
      }
      // Only an unseeded builder reaches this throw; a null activity is rejected earlier in
      // seedInstance.
      if (seedInstance == null) {
        throw new IllegalStateException(PremiumUpsellActivity.class.getCanonicalName()
            + " must be set");
      }
      return new PremiumUpsellActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PremiumUpsellActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Graph for one PremiumUpsellActivity. It holds its own billing manager and a one-entry
   * view-model factory, and injects four providers into the activity.
   */
  private final class PremiumUpsellActivitySubcomponentImpl implements
      PremiumUpsellActivitySubcomponent {
    private Provider<PremiumUpsellActivity> seedInstanceProvider;

    private Provider<BillingManager> provideBillingManagerProvider;

    private Provider<PremiumUpsellViewModel> premiumUpsellViewModelProvider;

    private Provider<ViewModel> bindPremiumUpsellViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
        namedMapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

    private MembersInjector<PremiumUpsellActivity> premiumUpsellActivityMembersInjector;

    private PremiumUpsellActivitySubcomponentImpl(PremiumUpsellActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PremiumUpsellActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // Memoized per activity. The view model built through the factory and the activity itself
      // receive the same billing manager.
      this.provideBillingManagerProvider =
          DoubleCheck.provider(
              PremiumUpsellModule_ProvideBillingManagerFactory.create(
                  builder.premiumUpsellModule,
                  seedInstanceProvider,
                  provideBillingClientProvider,
                  skuProvider,
                  subscriptionRepositoryProvider,
                  appExecutorsProvider));
      // Unscoped: each lookup creates a PremiumUpsellViewModel with this screen's billing manager
      // and the SKU provider.
      this.premiumUpsellViewModelProvider =
          PremiumUpsellViewModel_Factory.create(
              MembersInjectors.noOp(), provideBillingManagerProvider, skuProvider);
      this.bindPremiumUpsellViewModelProvider = (Provider) premiumUpsellViewModelProvider;
      // Single entry keyed by PremiumUpsellViewModel, sized 1.
      this.namedMapOfClassOfAndProviderOfViewModelProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
              .put(PremiumUpsellViewModel.class, bindPremiumUpsellViewModelProvider)
              .build();
      this.provideViewModelFactoryProvider =
          DoubleCheck.provider(
              PremiumUpsellModule_ProvideViewModelFactoryFactory.create(
                  builder.premiumUpsellModule, namedMapOfClassOfAndProviderOfViewModelProvider));
      // The order matters because the arguments are positional: factory, subscriptions, billing
      // manager, analytics, as PremiumUpsellActivity_MembersInjector.create takes them.
      this.premiumUpsellActivityMembersInjector =
          PremiumUpsellActivity_MembersInjector.create(
              provideViewModelFactoryProvider, subscriptionRepositoryProvider, provideBillingManagerProvider, analyticsManagerProvider);
    }

    @Override
    public void inject(PremiumUpsellActivity premiumUpsellActivity) {
      premiumUpsellActivityMembersInjector.injectMembers(premiumUpsellActivity);
    }
  }

  /**
   * Builder for the import screen. It has no module field, so build() consists only of the seed
   * check.
   */
  private final class ImportActivitySubcomponentBuilder extends
      ImportActivitySubcomponent.Builder {
    private ImportActivity seedInstance;

    @Override
    public ImportActivitySubcomponent build() {
      // The message names ImportActivity and is thrown only when seedInstance was never called.
      if (seedInstance == null) {
        throw new IllegalStateException(ImportActivity.class.getCanonicalName() + " must be set");
      }
      return new ImportActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImportActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Graph for one ImportActivity. It provides the import navigator and the root view-model factory
   * to the activity and to its crop and adjust fragments, whose subcomponents read these providers
   * from here.
   */
  private final class ImportActivitySubcomponentImpl implements ImportActivitySubcomponent {
    private Provider<ImportActivity> seedInstanceProvider;

    private Provider<ImportNavigator> importNavigatorProvider;

    private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

    private Provider<ImportCropFragmentSubcomponent.Builder> importCropFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;

    private Provider<ImportAdjustFragmentSubcomponent.Builder> importAdjustFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider2;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private MembersInjector<ImportActivity> importActivityMembersInjector;

    private ImportActivitySubcomponentImpl(ImportActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ImportActivitySubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The navigator is built from the seeded activity, the import repository and the datastore.
      // It is not wrapped in DoubleCheck, so it is not memoized in this subcomponent.
      this.importNavigatorProvider =
          ImportNavigator_Factory.create(
              seedInstanceProvider, importRepositoryProvider, projectDatastoreProvider);
      // Points at the root's memoized PigmentViewModelFactory instead of building a screen-level
      // one. The import screens therefore resolve view models from the root's two-entry map.
      this.bindViewModelFactoryProvider = pigmentViewModelFactoryProvider;
      // Each get() yields a new crop-fragment builder. The raw-cast alias goes into the fragment
      // map.
      this.importCropFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<ImportCropFragmentSubcomponent.Builder>() {
            @Override
            public ImportCropFragmentSubcomponent.Builder get() {
              return new ImportCropFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider = (Provider) importCropFragmentSubcomponentBuilderProvider;
      this.importAdjustFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<ImportAdjustFragmentSubcomponent.Builder>() {
            @Override
            public ImportAdjustFragmentSubcomponent.Builder get() {
              return new ImportAdjustFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider2 =
          (Provider) importAdjustFragmentSubcomponentBuilderProvider;
      // Two fragment entries, crop and adjust. Each fragment class is routed to its own builder
      // provider.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(2)
              .put(ImportCropFragment.class, bindAndroidInjectorFactoryProvider)
              .put(ImportAdjustFragment.class, bindAndroidInjectorFactoryProvider2)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Captures navigator, root view-model factory and fragment dispatching injector, all
      // assigned above in this method.
      this.importActivityMembersInjector =
          ImportActivity_MembersInjector.create(
              importNavigatorProvider, bindViewModelFactoryProvider, dispatchingAndroidInjectorProvider);
    }

    @Override
    public void inject(ImportActivity importActivity) {
      importActivityMembersInjector.injectMembers(importActivity);
    }

    /**
     * Seed-only builder for the crop fragment. It returns an implementation that reads the
     * enclosing import subcomponent's providers.
     */
    private final class ImportCropFragmentSubcomponentBuilder extends
        ImportCropFragmentSubcomponent.Builder {
      private ImportCropFragment seedInstance;

      @Override
      public ImportCropFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ImportCropFragment.class.getCanonicalName()
              + " must be set");
        }
        return new ImportCropFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ImportCropFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one crop fragment, holding only its members injector.
     */
    private final class ImportCropFragmentSubcomponentImpl implements
        ImportCropFragmentSubcomponent {
      private MembersInjector<ImportCropFragment> importCropFragmentMembersInjector;

      private ImportCropFragmentSubcomponentImpl(ImportCropFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ImportCropFragmentSubcomponentBuilder builder) {
        // The view-model factory comes first, then the navigator, as
        // ImportCropFragment_MembersInjector.create takes them. The adjust fragment passes the
        // same two in the opposite order.
        this.importCropFragmentMembersInjector =
            ImportCropFragment_MembersInjector.create(
                ImportActivitySubcomponentImpl.this.bindViewModelFactoryProvider, ImportActivitySubcomponentImpl.this.importNavigatorProvider);
      }

      @Override
      public void inject(ImportCropFragment importCropFragment) {
        importCropFragmentMembersInjector.injectMembers(importCropFragment);
      }
    }

    /**
     * Seed-only builder for the adjust fragment, mirroring the crop builder.
     */
    private final class ImportAdjustFragmentSubcomponentBuilder extends
        ImportAdjustFragmentSubcomponent.Builder {
      private ImportAdjustFragment seedInstance;

      @Override
      public ImportAdjustFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ImportAdjustFragment.class.getCanonicalName()
              + " must be set");
        }
        return new ImportAdjustFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ImportAdjustFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one adjust fragment. It reuses the navigator and root view-model factory of
     * the import screen that created it.
     */
    private final class ImportAdjustFragmentSubcomponentImpl implements
        ImportAdjustFragmentSubcomponent {
      private MembersInjector<ImportAdjustFragment> importAdjustFragmentMembersInjector;

      private ImportAdjustFragmentSubcomponentImpl(
          ImportAdjustFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ImportAdjustFragmentSubcomponentBuilder builder) {
        // The navigator comes first, then the factory, matching
        // ImportAdjustFragment_MembersInjector.create. Swapping them would not type-check, because
        // the provider types differ.
        this.importAdjustFragmentMembersInjector =
            ImportAdjustFragment_MembersInjector.create(
                ImportActivitySubcomponentImpl.this.importNavigatorProvider, ImportActivitySubcomponentImpl.this.bindViewModelFactoryProvider);
      }

      @Override
      public void inject(ImportAdjustFragment importAdjustFragment) {
        importAdjustFragmentMembersInjector.injectMembers(importAdjustFragment);
      }
    }
  }

  /**
   * Single-use builder for the editor. It defaults EditModule and requires a seeded EditActivity.
   */
  private final class EditActivitySubcomponentBuilder extends
      EditActivitySubcomponent.Builder {
    private EditModule editModule;

    private EditActivity seedInstance;

    @Override
    public EditActivitySubcomponent build() {
      if (editModule == null) {
        this.editModule = new EditModule();
      }
      // Thrown when the builder was never seeded; the message names EditActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(EditActivity.class.getCanonicalName() + " must be set");
      }
      return new EditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EditActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Graph for one EditActivity. It holds the brush repository, billing manager, three-entry
   * view-model factory, onboarding, picker factories and project intent loader. Phone brush
   * picker, tablet brush picker and palette picker fragments get child subcomponents that reuse
   * the view-model factory and editor navigator from here.
   */
  private final class EditActivitySubcomponentImpl implements EditActivitySubcomponent {
    private Provider<BrushRepository> provideBrushRepoProvider;

    private Provider<BrushPickerViewModel> brushPickerViewModelProvider;

    private Provider<ViewModel> bindBrushPickerViewModelProvider;

    private Provider<EditActivity> seedInstanceProvider;

    private Provider<BillingManager> provideBillingManagerProvider;

    private Provider<PalettePickerViewModel> palettePickerViewModelProvider;

    private Provider<ViewModel> bindPalettePickerViewModelProvider;

    private Provider<EditViewModel> editViewModelProvider;

    private Provider<ViewModel> bindEditViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
        namedMapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

    private Provider<OnboardingNavigator> provideOnboardingNavigatorProvider;

    private Provider<OnboardingManager> provideOnboardingManagerProvider;

    private Provider<PhoneBrushPickerFragmentSubcomponent.Builder> phoneBrushPickerFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;

    private Provider<TabletBrushPickerFragmentSubcomponent.Builder> tabletBrushPickerFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider2;

    private Provider<PalettePickerFragmentSubcomponent.Builder> palettePickerFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider3;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<BrushPickerFactory> provideBrushPickerFactoryProvider;

    private Provider<PalettePickerFactory> providePalettePickerFactoryProvider;

    private Provider<NetworkImageRepository> networkImageRepositoryProvider;

    private Provider<ProjectIntentLoader> projectIntentLoaderProvider;

    private MembersInjector<EditActivity> editActivityMembersInjector;

    private Provider<FragmentActivity> provideFragmentActivityProvider;

    private Provider<EditNavigator> editNavigatorProvider;

    private EditActivitySubcomponentImpl(EditActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EditActivitySubcomponentBuilder builder) {
      // Memoized per editor from the application, preferences and tablet flag.
      // BrushPickerViewModel and EditViewModel both receive this one repository.
      this.provideBrushRepoProvider =
          DoubleCheck.provider(
              EditModule_ProvideBrushRepoFactory.create(
                  builder.editModule, applicationProvider, sharedPrefsProvider, isTabletProvider));
      // BrushPickerViewModel is not memoized; each lookup builds one from the brush repository and
      // subscriptions.
      this.brushPickerViewModelProvider =
          BrushPickerViewModel_Factory.create(
              MembersInjectors.noOp(), provideBrushRepoProvider, subscriptionRepositoryProvider);
      this.bindBrushPickerViewModelProvider = (Provider) brushPickerViewModelProvider;
      // The seed provider is assigned here, before the billing manager and the picker factories
      // that capture it further down.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // Per-editor billing manager. It must be assigned before palettePickerViewModelProvider,
      // which captures this field on the next statement.
      this.provideBillingManagerProvider =
          DoubleCheck.provider(
              EditModule_ProvideBillingManagerFactory.create(
                  builder.editModule,
                  seedInstanceProvider,
                  provideBillingClientProvider,
                  skuProvider,
                  subscriptionRepositoryProvider,
                  appExecutorsProvider));
      // The palette picker view model needs the palette repository, this editor's billing manager
      // and subscriptions. Each lookup creates a new one.
      this.palettePickerViewModelProvider =
          PalettePickerViewModel_Factory.create(
              MembersInjectors.noOp(),
              paletteRepositoryProvider,
              provideBillingManagerProvider,
              subscriptionRepositoryProvider);
      this.bindPalettePickerViewModelProvider = (Provider) palettePickerViewModelProvider;
      // EditViewModel is built from brushes, palettes and subscriptions. No billing manager is
      // passed to it here.
      this.editViewModelProvider =
          EditViewModel_Factory.create(
              MembersInjectors.noOp(),
              provideBrushRepoProvider,
              paletteRepositoryProvider,
              subscriptionRepositoryProvider);
      this.bindEditViewModelProvider = (Provider) editViewModelProvider;
      // Three entries: brush picker, palette picker and edit view models. The expected size 3
      // matches the three put calls.
      this.namedMapOfClassOfAndProviderOfViewModelProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3)
              .put(BrushPickerViewModel.class, bindBrushPickerViewModelProvider)
              .put(PalettePickerViewModel.class, bindPalettePickerViewModelProvider)
              .put(EditViewModel.class, bindEditViewModelProvider)
              .build();
      // One factory per editor. EditActivity and all three picker fragment subcomponents capture
      // this provider.
      this.provideViewModelFactoryProvider =
          DoubleCheck.provider(
              EditModule_ProvideViewModelFactoryFactory.create(
                  builder.editModule, namedMapOfClassOfAndProviderOfViewModelProvider));
      // The onboarding navigator has no inputs besides the module and is memoized. The onboarding
      // manager built next captures it.
      this.provideOnboardingNavigatorProvider =
          DoubleCheck.provider(EditModule_ProvideOnboardingNavigatorFactory.create(builder.editModule));
      // Built once per editor from the tablet flag, the onboarding navigator and preferences.
      this.provideOnboardingManagerProvider =
          DoubleCheck.provider(
              EditModule_ProvideOnboardingManagerFactory.create(
                  builder.editModule,
                  isTabletProvider,
                  provideOnboardingNavigatorProvider,
                  sharedPrefsProvider));
      // Fresh phone brush picker builder on each get(). Its raw-cast alias is stored in the
      // fragment map.
      this.phoneBrushPickerFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<PhoneBrushPickerFragmentSubcomponent.Builder>() {
            @Override
            public PhoneBrushPickerFragmentSubcomponent.Builder get() {
              return new PhoneBrushPickerFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider =
          (Provider) phoneBrushPickerFragmentSubcomponentBuilderProvider;
      // Tablet brush picker builder provider. Both the phone and the tablet picker fragment
      // classes are registered, each with its own builder.
      this.tabletBrushPickerFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<TabletBrushPickerFragmentSubcomponent.Builder>() {
            @Override
            public TabletBrushPickerFragmentSubcomponent.Builder get() {
              return new TabletBrushPickerFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider2 =
          (Provider) tabletBrushPickerFragmentSubcomponentBuilderProvider;
      this.palettePickerFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<PalettePickerFragmentSubcomponent.Builder>() {
            @Override
            public PalettePickerFragmentSubcomponent.Builder get() {
              return new PalettePickerFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider3 =
          (Provider) palettePickerFragmentSubcomponentBuilderProvider;
      // Three fragment entries for this screen's fragment dispatching injector.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(3)
              .put(PhoneBrushPickerFragment.class, bindAndroidInjectorFactoryProvider)
              .put(TabletBrushPickerFragment.class, bindAndroidInjectorFactoryProvider2)
              .put(PalettePickerFragment.class, bindAndroidInjectorFactoryProvider3)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // The picker factories are each memoized and built from the editor activity and the tablet
      // flag.
      this.provideBrushPickerFactoryProvider =
          DoubleCheck.provider(
              EditModule_ProvideBrushPickerFactoryFactory.create(
                  builder.editModule, seedInstanceProvider, isTabletProvider));
      this.providePalettePickerFactoryProvider =
          DoubleCheck.provider(
              EditModule_ProvidePalettePickerFactoryFactory.create(
                  builder.editModule, seedInstanceProvider, isTabletProvider));
      // A NetworkImageRepository local to the editor, built from the shared OkHttpClient and cache
      // directory. It is not memoized, so each get() builds a new repository.
      this.networkImageRepositoryProvider =
          NetworkImageRepository_Factory.create(okHttpClientProvider, provideCacheDirProvider);
      // ProjectIntentLoader combines datastore, books, network images, URI loader, cache directory
      // and executors. It is not memoized here.
      this.projectIntentLoaderProvider =
          ProjectIntentLoader_Factory.create(
              projectDatastoreProvider,
              bookRepositoryProvider,
              networkImageRepositoryProvider,
              provideUriLoaderProvider,
              provideCacheDirProvider,
              appExecutorsProvider);
      // Ten providers in the order EditActivity_MembersInjector.create takes them. Each must
      // already be assigned, which is why this statement follows all of them.
      this.editActivityMembersInjector =
          EditActivity_MembersInjector.create(
              provideViewModelFactoryProvider,
              provideBillingManagerProvider,
              subscriptionRepositoryProvider,
              projectDatastoreProvider,
              exportDirProvider,
              provideOnboardingManagerProvider,
              dispatchingAndroidInjectorProvider,
              provideBrushPickerFactoryProvider,
              providePalettePickerFactoryProvider,
              projectIntentLoaderProvider);
      // Assigned after the activity injector because only the phone and tablet picker fragment
      // subcomponents read editNavigatorProvider. Those run after this constructor has returned.
      this.provideFragmentActivityProvider =
          DoubleCheck.provider(EditModule_ProvideFragmentActivityFactory.create(builder.editModule, seedInstanceProvider));
      this.editNavigatorProvider = DoubleCheck.provider(EditNavigator_Factory.create(provideFragmentActivityProvider));
    }

    /**
     * Injects the ten members prepared in initialize. One of them is the fragment dispatching
     * injector for the three picker fragments.
     */
    @Override
    public void inject(EditActivity editActivity) {
      editActivityMembersInjector.injectMembers(editActivity);
    }

    /**
     * Seed-only builder for the phone brush picker fragment.
     */
    private final class PhoneBrushPickerFragmentSubcomponentBuilder extends
        PhoneBrushPickerFragmentSubcomponent.Builder {
      private PhoneBrushPickerFragment seedInstance;

      @Override
      public PhoneBrushPickerFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(PhoneBrushPickerFragment.class.getCanonicalName()
              + " must be set");
        }
        return new PhoneBrushPickerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PhoneBrushPickerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one phone brush picker. It draws on the editor's navigator and view-model
     * factory and on the root subscription repository.
     */
    private final class PhoneBrushPickerFragmentSubcomponentImpl implements
        PhoneBrushPickerFragmentSubcomponent {
      private MembersInjector<PhoneBrushPickerFragment> phoneBrushPickerFragmentMembersInjector;

      private PhoneBrushPickerFragmentSubcomponentImpl(
          PhoneBrushPickerFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PhoneBrushPickerFragmentSubcomponentBuilder builder) {
        // Three providers: the editor's memoized navigator, the root subscription repository and
        // the editor's view-model factory, in the injector's parameter order.
        this.phoneBrushPickerFragmentMembersInjector =
            PhoneBrushPickerFragment_MembersInjector.create(
                EditActivitySubcomponentImpl.this.editNavigatorProvider,
                subscriptionRepositoryProvider,
                EditActivitySubcomponentImpl.this.provideViewModelFactoryProvider);
      }

      @Override
      public void inject(PhoneBrushPickerFragment phoneBrushPickerFragment) {
        phoneBrushPickerFragmentMembersInjector.injectMembers(phoneBrushPickerFragment);
      }
    }

    /**
     * Seed-only builder for the tablet brush picker fragment.
     */
    private final class TabletBrushPickerFragmentSubcomponentBuilder extends
        TabletBrushPickerFragmentSubcomponent.Builder {
      private TabletBrushPickerFragment seedInstance;

      @Override
      public TabletBrushPickerFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(TabletBrushPickerFragment.class.getCanonicalName()
              + " must be set");
        }
        return new TabletBrushPickerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TabletBrushPickerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one tablet brush picker. Unlike the phone variant, it receives no
     * subscription repository.
     */
    private final class TabletBrushPickerFragmentSubcomponentImpl implements
        TabletBrushPickerFragmentSubcomponent {
      private MembersInjector<TabletBrushPickerFragment> tabletBrushPickerFragmentMembersInjector;

      private TabletBrushPickerFragmentSubcomponentImpl(
          TabletBrushPickerFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final TabletBrushPickerFragmentSubcomponentBuilder builder) {
        // Passes only the editor's navigator and view-model factory.
        this.tabletBrushPickerFragmentMembersInjector =
            TabletBrushPickerFragment_MembersInjector.create(
                EditActivitySubcomponentImpl.this.editNavigatorProvider,
                EditActivitySubcomponentImpl.this.provideViewModelFactoryProvider);
      }

      @Override
      public void inject(TabletBrushPickerFragment tabletBrushPickerFragment) {
        tabletBrushPickerFragmentMembersInjector.injectMembers(tabletBrushPickerFragment);
      }
    }

    /**
     * Seed-only builder for the palette picker fragment.
     */
    private final class PalettePickerFragmentSubcomponentBuilder extends
        PalettePickerFragmentSubcomponent.Builder {
      private PalettePickerFragment seedInstance;

      @Override
      public PalettePickerFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(PalettePickerFragment.class.getCanonicalName()
              + " must be set");
        }
        return new PalettePickerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PalettePickerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one palette picker fragment. Its only member is the editor's view-model
     * factory, so the palette view model comes from the editor's three-entry map.
     */
    private final class PalettePickerFragmentSubcomponentImpl implements
        PalettePickerFragmentSubcomponent {
      private MembersInjector<PalettePickerFragment> palettePickerFragmentMembersInjector;

      private PalettePickerFragmentSubcomponentImpl(
          PalettePickerFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PalettePickerFragmentSubcomponentBuilder builder) {
        this.palettePickerFragmentMembersInjector =
            PalettePickerFragment_MembersInjector.create(
                EditActivitySubcomponentImpl.this.provideViewModelFactoryProvider);
      }

      @Override
      public void inject(PalettePickerFragment palettePickerFragment) {
        palettePickerFragmentMembersInjector.injectMembers(palettePickerFragment);
      }
    }
  }

  /**
   * Single-use builder for the home screen. It defaults HomeModule and requires a seeded
   * HomeActivity.
   */
  private final class HomeSubcomponentBuilder extends HomeSubcomponent.Builder {
    private HomeModule homeModule;

    private HomeActivity seedInstance;

    @Override
    public HomeSubcomponent build() {
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      // Reached only when seedInstance was never called; the message names HomeActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Graph for one HomeActivity. It holds a billing manager, a seven-entry view-model factory,
   * deep-link handling built on a Google API client, a navigator and launch upsell manager, and a
   * six-entry fragment injector. The home fragments' subcomponents read these providers along with
   * root ones.
   */
  private final class HomeSubcomponentImpl implements HomeSubcomponent {
    private Provider<HomeActivity> seedInstanceProvider;

    private Provider<BillingManager> provideBillingManagerProvider;

    private Provider<NetworkImageRepository> networkImageRepositoryProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<ViewModel> bindHomeViewModelProvider;

    private Provider<CategoryListViewModel> categoryListViewModelProvider;

    private Provider<ViewModel> bindCategoryListViewModelProvider;

    private Provider<DeepLinkHandler> provideFacebookDeepLinkHandlerProvider;

    private Provider<FragmentActivity> provideActivityProvider;

    private Provider<GoogleApiClient> provideGoogleApiClientProvider;

    private Provider<DeepLinkHandler> provideFirebaseDeepLinkHandlerProvider;

    private Provider<DeepLinkResolver> deepLinkResolverProvider;

    private Provider<NavigationHelper> provideNavigationHelperProvider;

    private Provider<FeaturedViewModel> featuredViewModelProvider;

    private Provider<ViewModel> bindFeaturedViewModelProvider;

    private Provider<DailiesViewModel> dailiesViewModelProvider;

    private Provider<ViewModel> bindDailiesViewModelProvider;

    private Provider<LibraryViewModel> libraryViewModelProvider;

    private Provider<ViewModel> bindLibraryViewModelProvider;

    private Provider<ProjectViewModel> projectViewModelProvider;

    private Provider<ViewModel> bindProjectViewModelProvider;

    private Provider<SelectedPageViewModel> selectedPageViewModelProvider;

    private Provider<ViewModel> bindSelectedPageViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
        namedMapOfClassOfAndProviderOfViewModelProvider;

    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;

    private Provider<CategoryListSubcomponent.Builder> categoryListSubcomponentBuilderProvider;

    private Provider<ImportDialogFragmentSubcomponent.Builder> importDialogFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider;

    private Provider<LibraryFragmentSubcomponent.Builder> libraryFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider2;

    private Provider<FavoritesFragmentSubcomponent.Builder> favoritesFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider3;

    private Provider<FeaturedFragmentSubcomponent.Builder> featuredFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider4;

    private Provider<ProjectFragmentSubcomponent.Builder> projectFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider5;

    private Provider<CategoryListFragmentSubcomponent.Builder> categoryListFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> bindAndroidInjectorFactoryProvider6;

    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<HomeNavigator> homeNavigatorProvider;

    private Provider<LaunchUpsellManager> launchUpsellManagerProvider;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    private HomeSubcomponentImpl(HomeSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeSubcomponentBuilder builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // Memoized per home activity. HomeViewModel, LibraryFragment and HomeActivity receive this
      // one billing manager.
      this.provideBillingManagerProvider =
          DoubleCheck.provider(
              HomeModule_ProvideBillingManagerFactory.create(
                  builder.homeModule,
                  seedInstanceProvider,
                  provideBillingClientProvider,
                  skuProvider,
                  subscriptionRepositoryProvider,
                  appExecutorsProvider));
      // A NetworkImageRepository provider local to home and not memoized. HomeViewModel,
      // SelectedPageViewModel and LibraryFragment each call get() on it.
      this.networkImageRepositoryProvider =
          NetworkImageRepository_Factory.create(okHttpClientProvider, provideCacheDirProvider);
      // HomeViewModel is built from billing, subscriptions, books, network images and the
      // datastore. Each lookup creates a new one.
      this.homeViewModelProvider =
          HomeViewModel_Factory.create(
              MembersInjectors.noOp(),
              provideBillingManagerProvider,
              subscriptionRepositoryProvider,
              bookRepositoryProvider,
              networkImageRepositoryProvider,
              projectDatastoreProvider);
      this.bindHomeViewModelProvider = (Provider) homeViewModelProvider;
      // CategoryListViewModel has three repository inputs and is not memoized.
      this.categoryListViewModelProvider =
          CategoryListViewModel_Factory.create(
              MembersInjectors.noOp(),
              bookRepositoryProvider,
              projectDatastoreProvider,
              subscriptionRepositoryProvider);
      this.bindCategoryListViewModelProvider = (Provider) categoryListViewModelProvider;
      // The Facebook deep-link handler factory takes only the module. It is not memoized, so each
      // resolver built later gets a fresh handler.
      this.provideFacebookDeepLinkHandlerProvider =
          HomeModule_ProvideFacebookDeepLinkHandlerFactory.create(builder.homeModule);
      // The seeded HomeActivity exposed as a FragmentActivity, memoized. The Google API client,
      // navigation helper and home navigator all read it.
      this.provideActivityProvider =
          DoubleCheck.provider(HomeModule_ProvideActivityFactory.create(builder.homeModule, seedInstanceProvider));
      // One GoogleApiClient per home activity, built from that activity. The Firebase deep-link
      // handler is created on top of it.
      this.provideGoogleApiClientProvider =
          DoubleCheck.provider(
              HomeModule_ProvideGoogleApiClientFactory.create(builder.homeModule, provideActivityProvider));
      this.provideFirebaseDeepLinkHandlerProvider =
          HomeModule_ProvideFirebaseDeepLinkHandlerFactory.create(
              builder.homeModule, provideGoogleApiClientProvider);
      // The resolver pairs the Facebook and Firebase handlers. It is not memoized, so the featured
      // view model and the home activity each obtain their own resolver.
      this.deepLinkResolverProvider =
          DeepLinkResolver_Factory.create(
              provideFacebookDeepLinkHandlerProvider, provideFirebaseDeepLinkHandlerProvider);
      // The navigation helper is created from the home activity on each get(). FeaturedViewModel
      // is its only consumer here.
      this.provideNavigationHelperProvider =
          HomeModule_ProvideNavigationHelperFactory.create(builder.homeModule, provideActivityProvider);
      // FeaturedViewModel is built from books, layouts, deep links, executors, navigation and
      // Config. It must follow all six of those providers.
      this.featuredViewModelProvider =
          FeaturedViewModel_Factory.create(
              MembersInjectors.noOp(),
              bookRepositoryProvider,
              layoutRepositoryProvider,
              deepLinkResolverProvider,
              appExecutorsProvider,
              provideNavigationHelperProvider,
              configProvider);
      this.bindFeaturedViewModelProvider = (Provider) featuredViewModelProvider;
      // DailiesViewModel needs only the book repository.
      this.dailiesViewModelProvider =
          DailiesViewModel_Factory.create(MembersInjectors.noOp(), bookRepositoryProvider);
      this.bindDailiesViewModelProvider = (Provider) dailiesViewModelProvider;
      // LibraryViewModel reads books and Config.
      this.libraryViewModelProvider =
          LibraryViewModel_Factory.create(
              MembersInjectors.noOp(), bookRepositoryProvider, configProvider);
      this.bindLibraryViewModelProvider = (Provider) libraryViewModelProvider;
      // ProjectViewModel depends only on the datastore.
      this.projectViewModelProvider =
          ProjectViewModel_Factory.create(
              MembersInjectors.noOp(), projectDatastoreProvider);
      this.bindProjectViewModelProvider = (Provider) projectViewModelProvider;
      // The only memoized view model in home: every lookup of SelectedPageViewModel through this
      // activity's factory returns the same instance. The other six entries return a new object
      // per lookup.
      this.selectedPageViewModelProvider =
          DoubleCheck.provider(
              SelectedPageViewModel_Factory.create(
                  MembersInjectors.noOp(),
                  bookRepositoryProvider,
                  projectDatastoreProvider,
                  networkImageRepositoryProvider,
                  subscriptionRepositoryProvider));
      this.bindSelectedPageViewModelProvider = (Provider) selectedPageViewModelProvider;
      // Seven view-model entries, sized 7. The home factory cannot supply a class missing from
      // this map through it.
      this.namedMapOfClassOfAndProviderOfViewModelProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(7)
              .put(HomeViewModel.class, bindHomeViewModelProvider)
              .put(CategoryListViewModel.class, bindCategoryListViewModelProvider)
              .put(FeaturedViewModel.class, bindFeaturedViewModelProvider)
              .put(DailiesViewModel.class, bindDailiesViewModelProvider)
              .put(LibraryViewModel.class, bindLibraryViewModelProvider)
              .put(ProjectViewModel.class, bindProjectViewModelProvider)
              .put(SelectedPageViewModel.class, bindSelectedPageViewModelProvider)
              .build();
      // One factory per home activity over the seven-entry map. The activity and the category
      // list, project, featured and library fragments capture it.
      this.provideViewModelFactoryProvider =
          DoubleCheck.provider(
              HomeModule_ProvideViewModelFactoryFactory.create(
                  builder.homeModule, namedMapOfClassOfAndProviderOfViewModelProvider));
      // Each get() returns a new CategoryListSubcomponentBuilder. That is a separate type from
      // CategoryListFragmentSubcomponentBuilder, which is the one the fragment map below uses for
      // CategoryListFragment.
      this.categoryListSubcomponentBuilderProvider = new dagger.internal.Factory<CategoryListSubcomponent.Builder>() {
        @Override
        public CategoryListSubcomponent.Builder get() {
          return new CategoryListSubcomponentBuilder();
        }
      };
      // Fresh import dialog fragment builder on each get(). Its alias becomes the first fragment
      // map entry.
      this.importDialogFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<ImportDialogFragmentSubcomponent.Builder>() {
            @Override
            public ImportDialogFragmentSubcomponent.Builder get() {
              return new ImportDialogFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider =
          (Provider) importDialogFragmentSubcomponentBuilderProvider;
      this.libraryFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<LibraryFragmentSubcomponent.Builder>() {
            @Override
            public LibraryFragmentSubcomponent.Builder get() {
              return new LibraryFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider2 = (Provider) libraryFragmentSubcomponentBuilderProvider;
      this.favoritesFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<FavoritesFragmentSubcomponent.Builder>() {
            @Override
            public FavoritesFragmentSubcomponent.Builder get() {
              return new FavoritesFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider3 =
          (Provider) favoritesFragmentSubcomponentBuilderProvider;
      this.featuredFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<FeaturedFragmentSubcomponent.Builder>() {
            @Override
            public FeaturedFragmentSubcomponent.Builder get() {
              return new FeaturedFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider4 =
          (Provider) featuredFragmentSubcomponentBuilderProvider;
      this.projectFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<ProjectFragmentSubcomponent.Builder>() {
            @Override
            public ProjectFragmentSubcomponent.Builder get() {
              return new ProjectFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider5 =
          (Provider) projectFragmentSubcomponentBuilderProvider;
      this.categoryListFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<CategoryListFragmentSubcomponent.Builder>() {
            @Override
            public CategoryListFragmentSubcomponent.Builder get() {
              return new CategoryListFragmentSubcomponentBuilder();
            }
          };
      this.bindAndroidInjectorFactoryProvider6 =
          (Provider) categoryListFragmentSubcomponentBuilderProvider;
      // Six fragment classes routed to their builder providers. The sizing argument 6 matches the
      // number of put calls.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(6)
              .put(ImportDialogFragment.class, bindAndroidInjectorFactoryProvider)
              .put(LibraryFragment.class, bindAndroidInjectorFactoryProvider2)
              .put(FavoritesFragment.class, bindAndroidInjectorFactoryProvider3)
              .put(FeaturedFragment.class, bindAndroidInjectorFactoryProvider4)
              .put(ProjectFragment.class, bindAndroidInjectorFactoryProvider5)
              .put(CategoryListFragment.class, bindAndroidInjectorFactoryProvider6)
              .build();
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // The home navigator is built from the home activity, the import repository and Config, and
      // is not memoized. The home activity and the import dialog fragment each obtain one.
      this.homeNavigatorProvider =
          HomeNavigator_Factory.create(provideActivityProvider, importRepositoryProvider, configProvider);
      // The launch upsell manager reads preferences and subscriptions and is created on each
      // get().
      this.launchUpsellManagerProvider =
          LaunchUpsellManager_Factory.create(sharedPrefsProvider, subscriptionRepositoryProvider);
      // Twelve providers in the injector's parameter order. Three of them are built in this
      // subcomponent: the billing manager, the navigator and the view-model factory. The rest come
      // from the root component.
      this.homeActivityMembersInjector =
          HomeActivity_MembersInjector.create(
              provideViewModelFactoryProvider,
              dispatchingAndroidInjectorProvider,
              analyticsManagerProvider,
              configProvider,
              provideBillingManagerProvider,
              deepLinkResolverProvider,
              bookRepositoryProvider,
              projectDatastoreProvider,
              homeNavigatorProvider,
              launchUpsellManagerProvider,
              appRaterProvider,
              appSchedulersProvider);
    }

    /**
     * Injects all twelve members, including the fragment dispatching injector through which the
     * six home fragments are injected.
     */
    @Override
    public void inject(HomeActivity homeActivity) {
      homeActivityMembersInjector.injectMembers(homeActivity);
    }

    /**
     * Seed-only builder for the category list fragment.
     */
    private final class CategoryListFragmentSubcomponentBuilder extends
        CategoryListFragmentSubcomponent.Builder {
      private CategoryListFragment seedInstance;

      @Override
      public CategoryListFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(CategoryListFragment.class.getCanonicalName()
              + " must be set");
        }
        return new CategoryListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CategoryListFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one category list fragment, built from one root and one home provider plus
     * the schedulers.
     */
    private final class CategoryListFragmentSubcomponentImpl implements
        CategoryListFragmentSubcomponent {
      private MembersInjector<CategoryListFragment> categoryListFragmentMembersInjector;

      private CategoryListFragmentSubcomponentImpl(CategoryListFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final CategoryListFragmentSubcomponentBuilder builder) {
        // Root image loader, home view-model factory and root schedulers. The qualified this makes
        // it explicit which component each provider belongs to.
        this.categoryListFragmentMembersInjector =
            CategoryListFragment_MembersInjector.create(
                DaggerAppComponent.this.projectImageLoaderProvider,
                HomeSubcomponentImpl.this.provideViewModelFactoryProvider,
                appSchedulersProvider);
      }

      @Override
      public void inject(CategoryListFragment categoryListFragment) {
        categoryListFragmentMembersInjector.injectMembers(categoryListFragment);
      }
    }

    /**
     * Seed-only builder for the project fragment.
     */
    private final class ProjectFragmentSubcomponentBuilder extends
        ProjectFragmentSubcomponent.Builder {
      private ProjectFragment seedInstance;

      @Override
      public ProjectFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ProjectFragment.class.getCanonicalName()
              + " must be set");
        }
        return new ProjectFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ProjectFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one project fragment. It receives the home view-model factory and the root
     * project image loader.
     */
    private final class ProjectFragmentSubcomponentImpl implements ProjectFragmentSubcomponent {
      private MembersInjector<ProjectFragment> projectFragmentMembersInjector;

      private ProjectFragmentSubcomponentImpl(ProjectFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ProjectFragmentSubcomponentBuilder builder) {
        this.projectFragmentMembersInjector =
            ProjectFragment_MembersInjector.create(
                HomeSubcomponentImpl.this.provideViewModelFactoryProvider,
                DaggerAppComponent.this.projectImageLoaderProvider);
      }

      @Override
      public void inject(ProjectFragment projectFragment) {
        projectFragmentMembersInjector.injectMembers(projectFragment);
      }
    }

    /**
     * Seed-only builder for the featured fragment.
     */
    private final class FeaturedFragmentSubcomponentBuilder extends
        FeaturedFragmentSubcomponent.Builder {
      private FeaturedFragment seedInstance;

      @Override
      public FeaturedFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(FeaturedFragment.class.getCanonicalName()
              + " must be set");
        }
        return new FeaturedFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FeaturedFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one featured fragment. It receives the home view-model factory, the root
     * Glide request manager and the schedulers.
     */
    private final class FeaturedFragmentSubcomponentImpl implements
        FeaturedFragmentSubcomponent {
      private MembersInjector<FeaturedFragment> featuredFragmentMembersInjector;

      private FeaturedFragmentSubcomponentImpl(FeaturedFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final FeaturedFragmentSubcomponentBuilder builder) {
        this.featuredFragmentMembersInjector =
            FeaturedFragment_MembersInjector.create(
                HomeSubcomponentImpl.this.provideViewModelFactoryProvider,
                DaggerAppComponent.this.glideProvider, appSchedulersProvider);
      }

      @Override
      public void inject(FeaturedFragment featuredFragment) {
        featuredFragmentMembersInjector.injectMembers(featuredFragment);
      }
    }

    /**
     * Seed-only builder for the favorites fragment.
     */
    private final class FavoritesFragmentSubcomponentBuilder extends
        FavoritesFragmentSubcomponent.Builder {
      private FavoritesFragment seedInstance;

      @Override
      public FavoritesFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(FavoritesFragment.class.getCanonicalName()
              + " must be set");
        }
        return new FavoritesFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FavoritesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one favorites fragment. It takes no view-model factory, only the book
     * repository and schedulers from the root.
     */
    private final class FavoritesFragmentSubcomponentImpl implements
        FavoritesFragmentSubcomponent {
      private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;

      private FavoritesFragmentSubcomponentImpl(FavoritesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final FavoritesFragmentSubcomponentBuilder builder) {
        this.favoritesFragmentMembersInjector =
            FavoritesFragment_MembersInjector.create(
                bookRepositoryProvider, appSchedulersProvider);
      }

      @Override
      public void inject(FavoritesFragment favoritesFragment) {
        favoritesFragmentMembersInjector.injectMembers(favoritesFragment);
      }
    }

    /**
     * Seed-only builder for the library fragment.
     */
    private final class LibraryFragmentSubcomponentBuilder extends
        LibraryFragmentSubcomponent.Builder {
      private LibraryFragment seedInstance;

      @Override
      public LibraryFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(LibraryFragment.class.getCanonicalName()
              + " must be set");
        }
        return new LibraryFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LibraryFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one library fragment. It takes the widest set of members among the home
     * fragments, mixing home-level and root-level providers.
     */
    private final class LibraryFragmentSubcomponentImpl implements
        LibraryFragmentSubcomponent {
      private MembersInjector<LibraryFragment> libraryFragmentMembersInjector;

      private LibraryFragmentSubcomponentImpl(LibraryFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final LibraryFragmentSubcomponentBuilder builder) {
        // Nine providers: home factory, books, the home billing manager, the shared OkHttpClient,
        // the datastore, the home network image repository, Config, the image file directory and
        // schedulers. They follow LibraryFragment_MembersInjector.create's parameter order.
        this.libraryFragmentMembersInjector =
            LibraryFragment_MembersInjector.create(
                HomeSubcomponentImpl.this.provideViewModelFactoryProvider,
                DaggerAppComponent.this.bookRepositoryProvider,
                HomeSubcomponentImpl.this.provideBillingManagerProvider,
                DaggerAppComponent.this.okHttpClientProvider,
                DaggerAppComponent.this.projectDatastoreProvider,
                HomeSubcomponentImpl.this.networkImageRepositoryProvider,
                DaggerAppComponent.this.configProvider,
                DaggerAppComponent.this.imageFileDirProvider,
                appSchedulersProvider);
      }

      @Override
      public void inject(LibraryFragment libraryFragment) {
        libraryFragmentMembersInjector.injectMembers(libraryFragment);
      }
    }

    /**
     * Seed-only builder for the import dialog fragment shown from the home screen.
     */
    private final class ImportDialogFragmentSubcomponentBuilder extends
        ImportDialogFragmentSubcomponent.Builder {
      private ImportDialogFragment seedInstance;

      @Override
      public ImportDialogFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ImportDialogFragment.class.getCanonicalName()
              + " must be set");
        }
        return new ImportDialogFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ImportDialogFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Subcomponent for one import dialog fragment. It uses the root view-model factory instead of
     * the home one, so ImportDialogViewModel is looked up in the root's two-entry map.
     */
    private final class ImportDialogFragmentSubcomponentImpl implements
        ImportDialogFragmentSubcomponent {
      private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;

      private MembersInjector<ImportDialogFragment> importDialogFragmentMembersInjector;

      private ImportDialogFragmentSubcomponentImpl(ImportDialogFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ImportDialogFragmentSubcomponentBuilder builder) {
        // Aliases the root's memoized PigmentViewModelFactory. The home factory's seven-entry map
        // has no ImportDialogViewModel key.
        this.bindViewModelFactoryProvider = pigmentViewModelFactoryProvider;
        // A new PhotoRepository factory with no dependencies is created inline and passed
        // directly, alongside the home navigator provider and the root view-model factory.
        this.importDialogFragmentMembersInjector =
            ImportDialogFragment_MembersInjector.create(
                PhotoRepository_Factory.create(),
                homeNavigatorProvider,
                bindViewModelFactoryProvider);
      }

      @Override
      public void inject(ImportDialogFragment importDialogFragment) {
        importDialogFragmentMembersInjector.injectMembers(importDialogFragment);
      }
    }

    /**
     * Implements CategoryListSubcomponent.Builder and declares no members; the home provider above
     * returns one of these on each get().
     */
    private final class CategoryListSubcomponentBuilder implements
        CategoryListSubcomponent.Builder {}
  }

  /**
   * Collects the Application and the three modules for the root component. Only the application
   * has a setter, so the modules always end up as defaults created in build().
   */
  private static final class Builder implements AppComponent.Builder {
    private DataModule dataModule;

    private com.tornelix.pigment.data.ApiModule apiModule;

    private Application application;

    private AppModule appModule;

    /**
     * The application is required. checkNotNull rejects a null argument here, and the method
     * returns this so that build() can be chained.
     */
    @Override
    public DaggerAppComponent.Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Creates default DataModule, AppModule and ApiModule instances for any module still null. It
     * then requires the application and constructs the component, which immediately runs
     * initialize.
     */
    @Override
    public AppComponent build() {
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (apiModule == null) {
        this.apiModule = new com.tornelix.pigment.data.ApiModule();
      }
      // Thrown when application(...) was never called; the message is the canonical name of
      // android.app.Application followed by "must be set".
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
