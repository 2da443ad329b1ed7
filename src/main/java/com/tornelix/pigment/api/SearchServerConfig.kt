package com.tornelix.pigment.api

import com.squareup.moshi.JsonClass

/**
 * Where the search server is, the token sent to it, and the environment name put into its paths.
 */
@JsonClass(generateAdapter = true)
data class SearchServerConfig(
    val url: String,
    val token: String,
    val env: String
)
