package com.tornelix.pigment.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends token as a Basic Authorization header on every request.
 */
class BasicAuthInterceptor(private val token: String) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    return chain.proceed(
        request.newBuilder()
            .header("Authorization", "Basic $token")
            .build()
    )
  }
}
