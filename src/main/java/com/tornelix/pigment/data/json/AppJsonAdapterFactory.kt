/*
 * Moshi adapter factory that builds Palette's own adapter and hands every other type to
 * MoshiSerializableFactory.
 */
package com.tornelix.pigment.data.json

import com.tornelix.pigment.model.Palette
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import io.dradatra.moshkt.api.MoshiSerializableFactory

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.Collections

class AppJsonAdapterFactory : JsonAdapter.Factory {
  companion object {
    val INSTANCE = AppJsonAdapterFactory()
  }

  private val delegate = MoshiSerializableFactory()

  private val adapters = Collections.synchronizedMap(mutableMapOf<Class<*>, Constructor<out JsonAdapter<*>>>())

  override fun create(type: Type?, annotations: Set<Annotation?>?, moshi: Moshi?): JsonAdapter<*>? {
    // In Moshi, a factory that returns null tells Moshi to try the next factory.
    if (type == null || annotations == null || moshi == null) return null

    // Stripping generic parameters lets a parameterized type still match the Palette class.
    val rawType = Types.getRawType(type)
    return if (rawType == Palette::class.java) {
      Palette.JsonAdapter(moshi)
    } else {
      delegate.create(type, annotations, moshi)
    }
  }
}
