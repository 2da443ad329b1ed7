/*
 * Returns each value unchanged after running func on it; nulls skip func.
 */
package com.tornelix.pigment.livedata

import androidx.arch.core.util.Function

class DoOnChangeMapper<I, O>(private val func: (I) -> Unit) : Function<I, O> {
  override fun apply(o: I): O? {
    return if (o == null) null else {
      func(o)
      o
    } as O?
  }
}
