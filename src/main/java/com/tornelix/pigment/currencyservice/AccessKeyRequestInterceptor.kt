/*
 * Adds an access_key query parameter holding the given key to each outgoing OkHttp request URL,
 * then passes the rebuilt request down the chain.
 */
package com.tornelix.pigment.currencyservice

import okhttp3.Interceptor
import okhttp3.Response

class AccessKeyRequestInterceptor(private val accessKey: String) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val url = request.url.newBuilder()
        .addQueryParameter("access_key", accessKey)
        .build()

    return chain.proceed(request.newBuilder().url(url).build())
  }
}
