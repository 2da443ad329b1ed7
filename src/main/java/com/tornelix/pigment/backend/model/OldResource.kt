/*
 * Holds a status with optional data and an optional error.
 */
package com.tornelix.pigment.backend.model

data class OldResource<T>(val status: Status,
                          val data: T?,
                          val throwable: Throwable? = null)
