/*
 * Dagger Hilt providers for the application-wide singleton component. Singleton-scoped bindings
 * such as preferences, config, database, billing and repositories are built once and shared.
 * Unscoped ones are rebuilt on every injection, so any state they hold lasts only as long as the
 * object that received them. Many repositories share the one preferences file and the one Config,
 * so their keys live in a common namespace.
 */
package com.tornelix.pigment

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import androidx.room.Room
import coil.ImageLoader
import com.caverock.androidsvg.SVG
import com.squareup.moshi.Moshi
import com.tornelix.pigment.ads.AdUnits
import com.tornelix.pigment.ads.ConfigAdUnits
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.analytics.AnalyticsManager
import com.tornelix.pigment.analytics.AppBillingAnalytics
import com.tornelix.pigment.analytics.AppSubscriptionAnalytics
import com.tornelix.pigment.analytics.facebook.FacebookDispatcher
import com.tornelix.pigment.analytics.firebase.FirebaseDispatcher
import com.tornelix.pigment.api.BooksApi
import com.tornelix.pigment.api.SearchApi
import com.tornelix.pigment.backend.books.BookRepositoryImpl
import com.tornelix.pigment.backend.coins.CoinRepository
import com.tornelix.pigment.backend.coins.LocalCoinRepository
import com.tornelix.pigment.backend.common.TimedRateLimiter
import com.tornelix.pigment.backend.images.NetworkImageRepository
import com.tornelix.pigment.backend.layouts.LayoutCache
import com.tornelix.pigment.backend.layouts.LayoutRepository
import com.tornelix.pigment.backend.layouts.RealLayoutRepository
import com.tornelix.pigment.backend.palettes.PaletteRepository
import com.tornelix.pigment.backend.photos.PhotoRepository
import com.tornelix.pigment.backend.photos.PhotoRepositoryImpl
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.projects.ProjectRepositoryImpl
import com.tornelix.pigment.backend.repository.CoroutineBookRepository
import com.tornelix.pigment.backend.repository.SearchRepository
import com.tornelix.pigment.backend.search.SearchRepositoryImpl
import com.tornelix.pigment.backend.user.UserDataRepositoryImpl
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.billing.DefaultBillingClientFactory
import com.tornelix.pigment.billing.RevenueCatPurchaseListener
import com.tornelix.pigment.billing.SkuProvider
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.billing.SubscriptionRepositoryImpl
import com.tornelix.pigment.billing.playstore.PlayStoreBillingManager
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.config.FirebaseConfig
import com.tornelix.pigment.core.AppDispatchers
import com.tornelix.pigment.core.AppExecutors
import com.tornelix.pigment.core.system.AssetProvider
import com.tornelix.pigment.core.system.CalendarProvider
import com.tornelix.pigment.core.system.NetworkStateProvider
import com.tornelix.pigment.core.system.RateLimiter
import com.tornelix.pigment.core.util.ResourceResolver
import com.tornelix.pigment.currencyservice.CurrencyApi
import com.tornelix.pigment.data.AndroidStringProvider
import com.tornelix.pigment.data.imports.ImportRepository
import com.tornelix.pigment.data.imports.SharedPrefsImportRepository
import com.tornelix.pigment.db.PigmentDb
import com.tornelix.pigment.features.consumable.interactors.GetConsumablesInteractor
import com.tornelix.pigment.features.consumable.interactors.GetConsumablesInteractorImpl
import com.tornelix.pigment.features.editor.brushes.BrushRepository
import com.tornelix.pigment.features.library.SvgLoader
import com.tornelix.pigment.features.library.common.usecases.CreateProjectFromPage
import com.tornelix.pigment.features.library.deeplinks.DeepLinkResolver
import com.tornelix.pigment.features.library.deeplinks.RealDeepLinkResolver
import com.tornelix.pigment.features.library.library.search.ConfigSearchSuggestionRepository
import com.tornelix.pigment.features.library.library.search.SearchSuggestionRepository
import com.tornelix.pigment.features.library.util.AppRater
import com.tornelix.pigment.features.onboarding.OnboardingIntentWrapper
import com.tornelix.pigment.features.onboarding.injection.ProjectRepositoryFacadeImpl
import com.tornelix.pigment.features.onboarding.pagepicker.ConfigSamplePageProvider
import com.tornelix.pigment.features.onboarding.pagepicker.PageAssetLoader
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerIntentFactory
import com.tornelix.pigment.features.onboarding.pagepicker.ProjectRepositoryFacade
import com.tornelix.pigment.features.onboarding.pagepicker.SamplePageProvider
import com.tornelix.pigment.features.splash.deferred.DeferredLinkHandler
import com.tornelix.pigment.features.splash.deferred.FacebookDeferredLinkHandler
import com.tornelix.pigment.features.splash.deferred.FirebaseDeferredLinkHandler
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellIntentWrapper
import com.tornelix.pigment.features.whatsnew.WhatsNewManager
import com.tornelix.pigment.images.SvgPageDecoder
import com.tornelix.pigment.masker.MaskTextureFactory
import com.tornelix.pigment.navigator.AppNavigator
import com.tornelix.pigment.navigator.Navigator
import com.tornelix.pigment.store.experiment.ConfigExperimentStore
import com.tornelix.pigment.store.experiment.ExperimentStore
import com.tornelix.pigment.system.AndroidAssetProvider
import com.tornelix.pigment.system.AndroidCalendarProvider
import com.tornelix.pigment.system.AndroidNetworkStateProvider
import com.tornelix.pigment.util.AndroidDeviceId
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * The application-wide bindings of the main version (the Hilt singleton component).
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

  /**
   * Every consumer below that needs preferences gets this single private file.
   */
  @Provides @Singleton
  fun sharedPrefs(app: Application): SharedPreferences = app.getSharedPreferences("pigment", Context.MODE_PRIVATE)

  /**
   * A singleton, so every consumer shares the same executors.
   */
  @Provides @Singleton
  fun appExecutors(): AppExecutors = AppExecutors()

  /**
   * The first two dispatchers are both Dispatchers.IO; the third is the main thread.
   */
  @Provides @Singleton
  fun appDispatchers(): AppDispatchers = AppDispatchers(Dispatchers.IO, Dispatchers.IO, Dispatchers.Main)

  /**
   * The remote config starts from the defaults in the XML resource until values are fetched.
   */
  @Provides @Singleton
  fun config(): Config = FirebaseConfig(R.xml.remote_config_defaults)

  /**
   * The store is given both the config and the device id. As a singleton it is shared by every
   * screen.
   */
  @Provides @Singleton
  fun experimentStore(config: Config, app: Application): ExperimentStore = ConfigExperimentStore(config, AndroidDeviceId(app))

  /**
   * One manager sends events to both the Firebase and the Facebook dispatcher, using the shared
   * executors.
   */
  @Provides @Singleton
  fun analytics(app: Application, executors: AppExecutors): AnalyticsManager =
      AnalyticsManager(setOf(FirebaseDispatcher(app), FacebookDispatcher(app)), executors)

  /**
   * The unscoped system providers below give every injection its own instance.
   */
  @Provides fun calendarProvider(): CalendarProvider = AndroidCalendarProvider()

  @Provides fun assetProvider(app: Application): AssetProvider = AndroidAssetProvider(app)

  @Provides fun stringProvider(app: Application): AndroidStringProvider = AndroidStringProvider(app)

  @Provides fun networkStateProvider(app: Application): NetworkStateProvider = AndroidNetworkStateProvider(app)

  @Provides fun resourceResolver(app: Application): ResourceResolver = ResourceResolver(app)

  /**
   * Unscoped, so each consumer gets its own limiter built with a ten-minute period. The singleton
   * book repository keeps the one it receives.
   */
  @Provides fun rateLimiter(): RateLimiter = TimedRateLimiter(10, TimeUnit.MINUTES)

  /**
   * The database file is named pigment.db. A singleton, so there is one Room instance for the
   * whole process.
   */
  @Provides @Singleton
  fun database(app: Application): PigmentDb = Room.databaseBuilder(app, PigmentDb::class.java, "pigment.db").build()

  /**
   * The HttpUrl and BooksApi come from bindings outside this module.
   */
  @Provides @Singleton
  fun bookRepository(
      db: PigmentDb, api: BooksApi, calendar: CalendarProvider, executors: AppExecutors,
      strings: AndroidStringProvider, rateLimiter: RateLimiter, baseUrl: HttpUrl
  ): CoroutineBookRepository = BookRepositoryImpl(db, api, calendar, executors, strings, rateLimiter, baseUrl)

  /**
   * The return type is inferred as UserDataRepositoryImpl, so the binding is for the concrete
   * class, not for an interface.
   */
  @Provides @Singleton
  fun userDataRepository(prefs: SharedPreferences, analytics: Analytics) = UserDataRepositoryImpl(prefs, analytics)

  @Provides
  fun deferredLinkHandlers(): Set<@JvmSuppressWildcards DeferredLinkHandler> =
      setOf(FacebookDeferredLinkHandler(), FirebaseDeferredLinkHandler())

  /** Built anew for each injection, so it reads the version that the What's new dialog recorded. */
  @Provides
  fun whatsNewManager(app: Application, prefs: SharedPreferences, config: Config, moshi: Moshi): WhatsNewManager =
      WhatsNewManager(app, prefs, moshi.adapter(WhatsNewManager.WhatsNewConfig::class.java).fromJson(config.getString("and_whats_new"))!!)

  /**
   * Unscoped, so every injection builds new intent wrappers and a new WhatsNewManager that reads
   * the current preferences.
   */
  @Provides
  fun navigator(
      app: Application, experiments: ExperimentStore, subscriptionRepo: SubscriptionRepository,
      prefs: SharedPreferences, whatsNewManager: WhatsNewManager
  ): Navigator = AppNavigator(
      app,
      experiments,
      LaunchUpsellIntentWrapper(app, subscriptionRepo, experiments, prefs),
      OnboardingIntentWrapper(experiments, prefs, PagePickerIntentFactory(app)),
      whatsNewManager
  )

  /**
   * Fully qualified because the imported SkuProvider is the billing interface, while the
   * implementation has the same simple name in data.purchases.
   */
  @Provides fun skuProvider(config: Config): SkuProvider = com.tornelix.pigment.data.purchases.SkuProvider(config)

  /**
   * A single Play Store billing manager for the process, with RevenueCatPurchaseListener as the
   * only purchase listener in its set.
   */
  @Provides @Singleton
  fun billingManager(
      app: Application, analytics: Analytics, skuProvider: SkuProvider, currencyApi: CurrencyApi, dispatchers: AppDispatchers
  ): BillingManager = PlayStoreBillingManager(
      app, DefaultBillingClientFactory(), AppBillingAnalytics(analytics, skuProvider, currencyApi),
      setOf(RevenueCatPurchaseListener(app)), skuProvider, dispatchers
  )

  /**
   * Subscription state comes from the singleton billing manager, so every consumer sees the same
   * purchases.
   */
  @Provides @Singleton
  fun subscriptionRepository(
      billingManager: BillingManager, analytics: Analytics, config: Config, dispatchers: AppDispatchers
  ): SubscriptionRepository = SubscriptionRepositoryImpl(billingManager, AppSubscriptionAnalytics(analytics), config, dispatchers)

  /**
   * Projects are stored under filesDir/projects. The export directory is the path
   * ActivityModule.exportDir uses, but nothing is created or emptied here.
   */
  @Provides @Singleton
  fun projectRepository(app: Application, executors: AppExecutors, dispatchers: AppDispatchers): ProjectRepository {
    val exportDir = File(ContextCompat.getExternalFilesDirs(app, null).firstOrNull() ?: app.filesDir, "exports")
    return ProjectRepositoryImpl(File(app.filesDir, "projects"), exportDir, executors, dispatchers)
  }

  /**
   * Images are kept under cacheDir/images and loaded through the shared OkHttpClient.
   */
  @Provides @Singleton
  fun networkImageRepository(app: Application, client: OkHttpClient): NetworkImageRepository =
      NetworkImageRepository(client, File(app.cacheDir, "images"))

  /**
   * The palette repository gets the API, the bundled assets and the shared preferences.
   */
  @Provides @Singleton
  fun paletteRepository(api: BooksApi, assets: AssetProvider, prefs: SharedPreferences) = PaletteRepository(api, assets, prefs)

  /**
   * The brush repository reads the shared preferences and the config.
   */
  @Provides @Singleton
  fun brushRepository(app: Application, prefs: SharedPreferences, config: Config) = BrushRepository(app, prefs, config)

  /**
   * Unscoped, so each injection gets a new wrapper around the SearchApi.
   */
  @Provides fun searchRepository(api: SearchApi): SearchRepository = SearchRepositoryImpl(api)

  /**
   * Search suggestions come from the remote config.
   */
  @Provides fun searchSuggestionRepository(config: Config): SearchSuggestionRepository = ConfigSearchSuggestionRepository(config)

  /**
   * The version code and the default locale are read once, when this singleton is built, so a
   * later change of language is not passed on.
   */
  @Provides @Singleton
  fun layoutRepository(
      app: Application, moshi: Moshi, baseUrl: HttpUrl, api: BooksApi, config: Config, subscriptionRepo: SubscriptionRepository
  ): LayoutRepository = RealLayoutRepository(
      LayoutCache(moshi, app.cacheDir), baseUrl, api, config, subscriptionRepo,
      app.packageManager.getPackageInfo(app.packageName, 0).versionCode, Locale.getDefault()
  )

  /**
   * Coins are kept locally in the shared preferences and set up from the config.
   */
  @Provides @Singleton
  fun coinRepository(prefs: SharedPreferences, config: Config): CoinRepository = LocalCoinRepository(prefs, config)

  /**
   * Unscoped, so each injection gets a new interactor.
   */
  @Provides
  fun getConsumablesInteractor(config: Config, dispatchers: AppDispatchers): GetConsumablesInteractor =
      GetConsumablesInteractorImpl(config, dispatchers)

  /**
   * Import state is kept in the shared preferences and also depends on subscription state.
   */
  @Provides @Singleton
  fun importRepository(prefs: SharedPreferences, config: Config, subscriptionRepo: SubscriptionRepository): ImportRepository =
      SharedPrefsImportRepository(prefs, config, subscriptionRepo)

  /**
   * Unscoped and built with no arguments.
   */
  @Provides fun photoRepository(): PhotoRepository = PhotoRepositoryImpl()

  /**
   * Parses the stream with AndroidSVG. Malformed input makes the parser throw its parse exception
   * to the caller.
   */
  @Provides fun svgLoader(): SvgLoader = SvgLoader { SVG.getFromInputStream(it) }

  /**
   * Adapts the ProjectRepository to the facade that the onboarding code expects.
   */
  @Provides fun projectRepositoryFacade(projectRepo: ProjectRepository): ProjectRepositoryFacade = ProjectRepositoryFacadeImpl(projectRepo)

  /**
   * Page assets are fetched through the shared OkHttpClient or from the bundled assets.
   */
  @Provides
  fun pageAssetLoader(client: OkHttpClient, assets: AssetProvider, dispatchers: AppDispatchers): PageAssetLoader =
      PageAssetLoader.Impl(client, assets, dispatchers)

  /**
   * Sample pages are chosen from the config and loaded through the PageAssetLoader.
   */
  @Provides
  fun samplePageProvider(config: Config, assetLoader: PageAssetLoader): SamplePageProvider =
      ConfigSamplePageProvider(config, assetLoader)

  /**
   * Unscoped. It brings together the book, project, subscription, image and SVG dependencies.
   */
  @Provides
  fun createProjectFromPage(
      bookRepo: CoroutineBookRepository, projectRepo: ProjectRepository, subscriptionRepo: SubscriptionRepository,
      imageRepo: NetworkImageRepository, svgLoader: SvgLoader
  ) = CreateProjectFromPage(bookRepo, projectRepo, subscriptionRepo, imageRepo, svgLoader)

  /**
   * Ad unit ids are read from the config.
   */
  @Provides fun adUnits(config: Config): AdUnits = ConfigAdUnits(config)

  /**
   * Always returns the same Default object.
   */
  @Provides fun maskTextureFactory(): MaskTextureFactory = MaskTextureFactory.Default

  /**
   * The Coil loader uses the shared OkHttpClient, so its requests go through that client's
   * configuration, and SvgPageDecoder is added to its components.
   */
  @Provides @Singleton
  fun imageLoader(app: Application, client: OkHttpClient): ImageLoader =
      ImageLoader.Builder(app).okHttpClient(client).componentRegistry { add(SvgPageDecoder()) }.build()

  /**
   * Unscoped. Every AppRater reads the same preferences file.
   */
  @Provides fun appRater(prefs: SharedPreferences) = AppRater(prefs)

  /**
   * Unscoped, and built with no dependencies.
   */
  @Provides fun deepLinkResolver(): DeepLinkResolver = RealDeepLinkResolver()

  /** The authority of the manifest's project file provider. */
  @Provides
  fun projectAuthority(app: Application): String = "${app.packageName}.projects"
}
