/*
 * Models the state of a load as Loading, Success with data, or Error with an optional throwable.
 */
package com.tornelix.pigment.backend.model

sealed class Resource<T> {
  data class Loading<T>(val data: T? = null, val message: Int? = null) : Resource<T>()
  data class Success<T>(val data: T) : Resource<T>()
  data class Error<T>(val throwable: Throwable?, val data: T? = null) : Resource<T>()
}
