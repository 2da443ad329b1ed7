/*
 * Handles requests whose last path segment is "--layout-placeholder--" by asking the provider for
 * a layout name. If that name parses as a full URL, it replaces the whole request URL. Otherwise
 * it replaces only the placeholder segment. Other requests pass through unchanged.
 */
package com.tornelix.pigment.api.layouts

import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class LayoutUrlInterceptor(val layoutFilenameProvider: Provider<String>) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val url = request.url
    val lastPath = url.pathSegments.lastOrNull()
    val newRequest = if (lastPath == "--layout-placeholder--") {
      // The provider is asked again on each matching request, so the name can change between
      // calls.
      val name = layoutFilenameProvider.get()
      val newUrl = name.toHttpUrlOrNull()
      if (newUrl != null) {
        request.newBuilder()
            .url(newUrl)
            .build()
      } else {
        // Replace the placeholder segment with the layout filename.
        val builder = url.newBuilder()
        // For example, /layouts/--layout-placeholder-- with the name "main.json" becomes
        // /layouts/main.json.
        builder.removePathSegment(url.pathSegments.size - 1)
        builder.addPathSegment(name)
        request.newBuilder()
            .url(builder.build())
            .build()
      }
    } else {
      request
    }
    return chain.proceed(newRequest)
  }
}
