/*
 * Pairs a value with its load state; loading and error states may carry stale data.
 */
package com.tornelix.pigment.data.model

sealed class SResource<T> {

  data class Loading<T>(val data: T? = null) : SResource<T>()

  data class Success<T>(val data: T) : SResource<T>()

  data class Error<T>(val throwable: Throwable?, val data: T? = null) : SResource<T>()

}
