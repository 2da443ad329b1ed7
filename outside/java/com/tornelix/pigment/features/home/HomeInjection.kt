/*
 * Dagger wiring for the home screen. Component exposes shared values (base URL, image directory,
 * HTTP client), hands out feature components and injects the home views, fragments and
 * HomeActivity. Module is built around one HomeActivity and supplies a GoogleApiClient tied to it.
 * It adds two DeepLinkHandler instances to a multibound set, and the Firebase handler needs that
 * client.
 */
package com.tornelix.pigment.features.home

import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.common.api.GoogleApiClient
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler
import com.tornelix.pigment.features.home.deeplinks.FacebookDeepLinkHandler
import com.tornelix.pigment.features.home.deeplinks.FirebaseDeepLinkHandler
import com.tornelix.pigment.features.home.favorites.FavoritesFragment
import com.tornelix.pigment.features.home.featured.FeaturedComponent
import com.tornelix.pigment.features.home.library.CategoryListView
import com.tornelix.pigment.features.home.library.LibraryFragment
import com.tornelix.pigment.features.home.projects.ProjectComponent
import com.tornelix.pigment.features.home.projects.ProjectModule
import com.tornelix.pigment.views.books.BookFeatureView
import com.tornelix.pigment.views.books.BookItemView
import okhttp3.OkHttpClient
import java.io.File

interface HomeInjection {

  interface Component {
    fun baseUrl(): String
    fun imageFileDir(): File
    fun httpClient(): OkHttpClient
    fun featuredComponent(): FeaturedComponent
    /**
     * The caller supplies the ProjectModule instance, so project-level values can be passed in at
     * creation time.
     */
    fun projectComponent(module: ProjectModule): ProjectComponent
    fun inject(categoryListView: CategoryListView)
    fun inject(libraryFragment: LibraryFragment)
    fun inject(favoritesFragment: FavoritesFragment)
    fun inject(bookFeatureView: BookFeatureView)
    fun inject(bookItemView: BookItemView)
    fun inject(activity: HomeActivity)
  }

  @dagger.Module
  class Module(private val activity: HomeActivity) {

    @dagger.Provides
    @dagger.Reusable
    fun provideGoogleApiClient(): GoogleApiClient {
      // enableAutoManage connects and disconnects the client with the activity's lifecycle; the
      // null listener means no callback runs on unresolved connection failures.
      return GoogleApiClient.Builder(activity)
          .enableAutoManage(activity, null)
          .addApi(AppInvite.API)
          .build()
    }

    /**
     * IntoSet means each handler becomes one element of an injected Set<DeepLinkHandler>, and the
     * set gives no ordering between handlers.
     */
    @dagger.Provides
    @dagger.multibindings.IntoSet
    @dagger.Reusable
    fun provideFirebaseDeepLinkHandler(googleApiClient: GoogleApiClient): DeepLinkHandler {
      return FirebaseDeepLinkHandler(googleApiClient)
    }

    @dagger.Provides
    @dagger.multibindings.IntoSet
    @dagger.Reusable
    fun provideFacebookDeepLinkHandler(): DeepLinkHandler {
      return FacebookDeepLinkHandler()
    }
  }

}
