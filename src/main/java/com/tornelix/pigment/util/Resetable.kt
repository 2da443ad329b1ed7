package com.tornelix.pigment.util

/**
 * Provides lazy initialization with the ability to reset or invalidate the computed value.
 * Subsequent calls to the getter will recompute the value
 */
class Resetable<out T>(private val factory: () -> T) {
  private var _value: T? = null

  val value: T
    get() {
      // A null result from factory is not cached, so factory runs again on the next read.
      return _value ?: factory().also { _value = it }
    }

  fun reset() {
    _value = null
  }
}
