/*
 * Builds the network stack as Hilt bindings: one Moshi instance that picks a layout element's
 * class from its "type" field, one OkHttpClient with a disk cache, and Retrofit services on top.
 * The books service uses the content base URL. The search and currency services derive their own
 * clients from the shared one with newBuilder and add their auth interceptors only there. Remote
 * config supplies the search server JSON, the currency URL and key, and the layout file name,
 * which reaches the shared client's interceptor through a Provider.
 */
package com.tornelix.pigment.api.injection

import android.app.Application
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.tornelix.pigment.R
import com.tornelix.pigment.api.BooksApi
import com.tornelix.pigment.api.LiveDataCallAdapterFactory
import com.tornelix.pigment.api.SearchApi
import com.tornelix.pigment.api.SearchServerConfig
import com.tornelix.pigment.api.BasicAuthInterceptor
import com.tornelix.pigment.api.json.ColorsJsonAdapter
import com.tornelix.pigment.api.layouts.LayoutTypeAdapter
import com.tornelix.pigment.api.layouts.LayoutEnumAdapters
import com.tornelix.pigment.api.layouts.LayoutUrlInterceptor
import com.tornelix.pigment.api.models.layouts.Banner
import com.tornelix.pigment.api.models.layouts.Books
import com.tornelix.pigment.api.models.layouts.Carousel
import com.tornelix.pigment.api.models.layouts.Dailies
import com.tornelix.pigment.api.models.layouts.GeneralCollection
import com.tornelix.pigment.api.models.layouts.GeneralHtml
import com.tornelix.pigment.api.models.layouts.LayoutElement
import com.tornelix.pigment.api.models.layouts.LayoutType
import com.tornelix.pigment.api.models.layouts.Pages
import com.tornelix.pigment.api.models.layouts.RecentBooks
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.currencyservice.AccessKeyRequestInterceptor
import com.tornelix.pigment.currencyservice.CurrencyApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.Date
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

  /** The content server; the setting `api_base_url` points the app at another one. */
  @Provides @Singleton
  fun baseUrl(app: Application, prefs: SharedPreferences): HttpUrl =
      prefs.getString("api_base_url", null)?.toHttpUrl() ?: app.getString(R.string.api_base_url).toHttpUrl()

  /**
   * The explicit LayoutType adapter is added before the factories, so Moshi uses it ahead of any
   * later factory for that type. Dates are read and written as RFC 3339 strings.
   */
  @Provides @Singleton
  fun moshi(): Moshi = Moshi.Builder()
      .add(LayoutType::class.java, LayoutTypeAdapter())
      .add(LayoutEnumAdapters())
      // A layout element's class is chosen by its "type", spelled as LayoutTypeAdapter spells it.
      .add(PolymorphicJsonAdapterFactory.of(LayoutElement::class.java, "type")
          .withSubtype(Dailies::class.java, "dailies")
          .withSubtype(Banner::class.java, "banner")
          .withSubtype(Books::class.java, "books")
          .withSubtype(Pages::class.java, "pages")
          .withSubtype(RecentBooks::class.java, "recent_books")
          .withSubtype(GeneralHtml::class.java, "general_html")
          .withSubtype(Carousel::class.java, "carousel")
          .withSubtype(GeneralCollection::class.java, "collection"))
      .add(ColorsJsonAdapter())
      .add(Date::class.java, Rfc3339DateJsonAdapter())
      .build()

  /**
   * Clients derived with newBuilder keep this cache and the layout URL interceptor, so search and
   * currency requests pass through both as well.
   */
  @Provides @Singleton
  fun okHttpClient(app: Application, layoutFilename: Provider<String>): OkHttpClient = OkHttpClient.Builder()
      // 30 MiB
      .cache(Cache(File(app.cacheDir, "http"), 31457280L))
      .addInterceptor(LayoutUrlInterceptor(layoutFilename))
      .build()

  /**
   * This binding is unscoped, so each Provider.get reads the config again and picks the tablet or
   * phone file name from resources.
   */
  @Provides
  fun layoutFilename(app: Application, config: Config): String =
      if (app.resources.getBoolean(R.bool.is_tablet)) config.getString("and_layout_filename_tablet")
      else config.getString("and_layout_filename_phone")

  @Provides @Singleton
  fun booksApi(baseUrl: HttpUrl, client: OkHttpClient, moshi: Moshi): BooksApi = Retrofit.Builder()
      .baseUrl(baseUrl)
      .client(client)
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .addCallAdapterFactory(LiveDataCallAdapterFactory())
      .build()
      .create(BooksApi::class.java)

  /**
   * fromJson throws on malformed JSON or a missing field, and the !! throws if the string is the
   * JSON null, so this binding fails instead of yielding null.
   */
  @Provides @Singleton
  fun searchServerConfig(config: Config, moshi: Moshi): SearchServerConfig =
      moshi.adapter(SearchServerConfig::class.java).fromJson(config.getString("and_search_server"))!!

  @Provides @Singleton
  fun searchApi(serverConfig: SearchServerConfig, client: OkHttpClient, moshi: Moshi): SearchApi {
    // Interceptors run in the order added, so the Basic header is set before the environment
    // interceptor changes the URL.
    val searchClient = client.newBuilder()
        .addInterceptor(BasicAuthInterceptor(serverConfig.token))
        .addInterceptor(ApiModuleSearchApiInterceptor(serverConfig))
        .build()
    // baseUrl(String) throws IllegalArgumentException for an unparsable URL or for one whose path
    // does not end in '/'.
    return Retrofit.Builder()
        .baseUrl(serverConfig.url)
        .client(searchClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(SearchApi::class.java)
  }

  /**
   * No LiveData call adapter is added, so CurrencyApi methods rely on Retrofit's built-in return
   * types. The access key interceptor goes only on this derived client.
   */
  @Provides @Singleton
  fun currencyApi(config: Config, client: OkHttpClient, moshi: Moshi): CurrencyApi = Retrofit.Builder()
      .baseUrl(config.getString("and_currency_api_url"))
      .client(client.newBuilder().addInterceptor(AccessKeyRequestInterceptor(config.getString("and_currency_api_key"))).build())
      .addConverterFactory(MoshiConverterFactory.create(moshi))
      .build()
      .create(CurrencyApi::class.java)
}
