/*
 * OkHttp interceptor that swaps a literal placeholder in the last URL path segment for the layout
 * file name given at construction, and lets every other request through unchanged.
 */
package com.tornelix.pigment.data.api

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class LayoutUrlInterceptor(private val layoutFilename: String) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    if (chain == null) {
      return Response.Builder()
        .code(600)
        .body("Unexpected null chain in LayoutUrlInterceptor".toResponseBody("text/plain".toMediaTypeOrNull()))
        .build()
    }
    val url = chain.request().url
    val pathSegments = url.pathSegments
    // Only the final segment is checked, so a placeholder earlier in the path is left as it is.
    return if (pathSegments.lastOrNull() != "--layout-placeholder--") {
      chain.proceed(chain.request())
    } else {
      // Replace the placeholder segment with the configured layout file name
      chain.proceed(chain.request().newBuilder()
        .url(url.newBuilder()
          .removePathSegment(url.pathSize - 1)
          .addPathSegment(layoutFilename)
          .build())
        .build())
    }
  }

}
