/*
 * Dagger component for the home screen that depends on AppComponent. It injects the home activity,
 * its fragments and its book views, and it hands app-level objects such as the HTTP client and
 * Glide to code holding the component. Its Module keeps the FragmentActivity and builds the
 * activity-bound pieces from it: the reward ad repository, which is also served as AdRepository
 * and as the worker set, and an auto-managed Google API client, which backs the Firebase deep-link
 * handler. The featured, category-list and project subcomponents see all of these bindings.
 */
package com.tornelix.pigment.features.home

import android.support.v4.app.FragmentActivity

import com.bumptech.glide.RequestManager
import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.common.api.GoogleApiClient
import com.tornelix.pigment.data.ads.AdRepository
import com.tornelix.pigment.data.ads.RewardAdRepository
import com.tornelix.pigment.data.config.Config
import com.tornelix.pigment.features.common.ActivityWorkerFragment
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler
import com.tornelix.pigment.features.home.deeplinks.Facebook
import com.tornelix.pigment.features.home.deeplinks.FacebookDeepLinkHandler
import com.tornelix.pigment.features.home.deeplinks.Firebase
import com.tornelix.pigment.features.home.deeplinks.FirebaseDeepLinkHandler
import com.tornelix.pigment.features.home.favorites.FavoritesFragment
import com.tornelix.pigment.features.home.featured.FeaturedComponent
import com.tornelix.pigment.features.home.library.CategoryListComponent
import com.tornelix.pigment.features.home.library.LibraryFragment
import com.tornelix.pigment.features.home.projects.ProjectComponent
import com.tornelix.pigment.features.home.projects.ProjectModule
import com.tornelix.pigment.injection.ActivityWorker
import com.tornelix.pigment.injection.AppComponent
import com.tornelix.pigment.system.Device
import com.tornelix.pigment.views.books.BookFeatureView
import com.tornelix.pigment.views.books.BookItemView

import dagger.Component
import dagger.Provides

import java.io.File
import javax.inject.Named

import okhttp3.OkHttpClient

@Component(
    modules = arrayOf(
        HomeComponent.Module::class
    ),
    dependencies = arrayOf(
        AppComponent::class
    )
)
interface HomeComponent {

  /**
   * Module does not provide these objects; the provision methods let holders of this component, or
   * components that depend on it, read them.
   */
  fun baseUrl(): String

  fun imageFileDir(): File

  fun device(): Device

  fun httpClient(): OkHttpClient

  fun glide(): RequestManager

  fun inject(homeActivity: HomeActivity)

  fun inject(favoritesFragment: FavoritesFragment)

  fun inject(bookFeatureView: BookFeatureView)

  fun inject(bookItemView: BookItemView)

  fun inject(workerFragment: ActivityWorkerFragment)

  fun featuredComponent(): FeaturedComponent

  fun categoryListComponent(): CategoryListComponent

  /**
   * Unlike the other two factories, this one takes a ProjectModule instance from the caller, so
   * each ProjectComponent gets the module it is handed.
   */
  fun projectComponent(projectModule: ProjectModule): ProjectComponent

  fun inject(libraryFragment: LibraryFragment)

  /**
   * The constructor argument ties every activity-bound binding below to this one activity, so a
   * component is built per activity.
   */
  @dagger.Module
  class Module(
    private val activity: FragmentActivity
  ) {

    @Provides
    fun workers(adRepo: RewardAdRepository): Set<@JvmSuppressWildcards ActivityWorker> {
      return mutableSetOf(adRepo)
    }

    @Provides
    fun rewardAdRepo(config: Config,
        @Named("appId") appId: String,
        @Named("adUnitId") adUnit: String): RewardAdRepository {
      return RewardAdRepository(activity, config, appId, adUnit)
    }

    @Provides
    fun adRepo(repo: RewardAdRepository): AdRepository {
      // Any AdRepository request is answered with the reward ad repository.
      return repo
    }

    @Provides
    fun provideGoogleApiClient(): GoogleApiClient {
      // enableAutoManage connects and disconnects the client with the activity's lifecycle. The
      // null listener leaves unresolved connection failures unhandled here.
      return GoogleApiClient.Builder(activity)
          .enableAutoManage(activity, null)
          .addApi(AppInvite.API)
          .build()
    }

    // The @Firebase and @Facebook qualifiers tell apart the two DeepLinkHandler bindings, and each
    // injection site picks one with its annotation.
    @Firebase
    @Provides
    fun provideFirebaseDeepLinkHandler(googleApiClient: GoogleApiClient): DeepLinkHandler {
      return FirebaseDeepLinkHandler(googleApiClient)
    }

    @Facebook
    @Provides
    fun provideFacebookDeepLinkHandler(): DeepLinkHandler {
      return FacebookDeepLinkHandler()
    }
  }

}
