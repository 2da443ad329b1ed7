/*
 * Builds the networking, JSON and billing objects from their dependencies rather than holding
 * state of its own. The pieces are chained by their parameters: cache() feeds okHttpClient(), and
 * bookApi() combines that client with moshi() and a base URL to produce the BooksApi. The billing
 * factory and the layout filename are produced independently of the HTTP stack.
 */
package com.tornelix.pigment.data

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.tornelix.pigment.data.api.BooksApi
import com.tornelix.pigment.data.api.LayoutUrlInterceptor
import com.tornelix.pigment.data.api.LiveDataCallAdapterFactory
import com.tornelix.pigment.data.billing.BillingClientFactory
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.data.json.AppJsonAdapterFactory
import com.tornelix.pigment.data.json.LayoutAdapter
import com.tornelix.pigment.data.json.LayoutTypeAdapter
import com.tornelix.pigment.data.model.LayoutType
import com.tornelix.pigment.api.json.ColorsJsonAdapter
import com.tornelix.pigment.util.AppExecutors
import com.squareup.moshi.Moshi
import com.squareup.moshi.Rfc3339DateJsonAdapter
import java.io.File
import java.util.Date
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiModule {

  /**
   * The sharedPreferences argument is not read, so every call returns the same fixed host.
   */
  fun baseUrl(sharedPreferences: SharedPreferences): String {
      return "https://api.app.example/"
  }

  fun apiRootUrl(baseUrl: String): String {
    return "${baseUrl}v5/"
  }

  /**
   * Retrofit requires the base URL to end with "/". Responses are parsed with the given Moshi, and
   * the LiveData call adapter factory lets BooksApi methods return LiveData.
   */
  fun bookApi(baseUrl: String, okHttpClient: OkHttpClient, moshi: Moshi): BooksApi {
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()
        .create(BooksApi::class.java)
  }

  /**
   * The cache lives in an "images" folder under the app's cache directory, which Android may clear
   * when storage runs low.
   */
  fun cache(application: Application): Cache {
    val file = File(application.cacheDir, "images")
    // 30 MiB
    return Cache(file, 31457280L)
  }

  /**
   * Moshi consults adapters in the order they are added, so AppJsonAdapterFactory gets the first
   * chance at any type it supports. Dates are read and written as RFC 3339 strings.
   */
  fun moshi(): Moshi {
    return Moshi.Builder()
        .add(AppJsonAdapterFactory.INSTANCE)
        .add(LayoutType::class.java, LayoutTypeAdapter())
        .add(ColorsJsonAdapter())
        .add(LayoutAdapter.factory())
        .add(Date::class.java, Rfc3339DateJsonAdapter())
        .build()
  }

  /**
   * As an application interceptor, layoutUrlInterceptor runs on every call before the cache layer
   * sees the request.
   */
  fun okHttpClient(cache: Cache, layoutUrlInterceptor: LayoutUrlInterceptor): OkHttpClient {
    return OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(layoutUrlInterceptor)
        .build()
  }

  /**
   * Each call to createBillingClient builds a new BillingClient bound to the given activity, and
   * purchase updates are delivered to updateListener.
   */
  fun provideBillingClient(executors: AppExecutors): BillingClientFactory = object : BillingClientFactory {
    override fun createBillingClient(activity: Activity, updateListener: PurchasesUpdatedListener): BillingClient {
      return BillingClient.newBuilder(activity)
          .setListener(updateListener)
          .build()
    }
  }

  /**
   * Picks the remote config key by device class, so phones and tablets can be given different
   * layout files.
   */
  fun provideLayoutFilename(isTablet: Boolean, config: Config): String {
    return if (isTablet) {
      config.getString("and_layout_filename_tablet")
    } else {
      config.getString("and_layout_filename_phone")
    }
  }
}
