package com.tornelix.pigment.api.injection

/**
 * The interceptor the search API client adds to put the server's environment into request URLs.
 */
typealias ApiModuleSearchApiInterceptor = SearchApiEnvInterceptor
