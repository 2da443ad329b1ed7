/*
 * Before the request is sent on, every "__env__" in its URL is replaced with the configured env.
 */
package com.tornelix.pigment.api.injection

import com.tornelix.pigment.api.SearchServerConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class SearchApiEnvInterceptor(val serverConfig: SearchServerConfig) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val urlString = request.url.toString().replace("__env__", serverConfig.env)
    // Fall back to the original url when the substituted one doesn't parse.
    val url = urlString.toHttpUrlOrNull() ?: request.url
    return chain.proceed(
        request.newBuilder()
            .url(url)
            .build()
    )
  }

}
