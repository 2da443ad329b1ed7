/*
 * Maps base classes to their RuntimeType. When Moshi asks for one of them, it builds a
 * RuntimeTypeJsonAdapter with one delegate adapter per discriminator value. Registering again
 * under the same base class replaces the earlier entry.
 */
package com.tornelix.pigment.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

/**
 * The JsonAdapterFactory used for registring any number of RuntimeTypes
 */
class RuntimeTypeJsonAdapterFactory : JsonAdapter.Factory {

    private var baseTypeToRuntimeType = LinkedHashMap<Class<*>, RuntimeType<*>>()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories; annotated requests and unregistered
        // raw types both fall through.
        if (annotations.isNotEmpty()) {
            return null
        }

        val runtimeType = baseTypeToRuntimeType[Types.getRawType(type)] ?: return null

        val discriminatorValueToJsonAdapter = runtimeType.discriminatorValueToSubtype.map { (discriminatorValue, subtype) ->
            discriminatorValue to moshi.adapter<Any>(subtype, annotations)
        }.toMap()

        return RuntimeTypeJsonAdapter(runtimeType, discriminatorValueToJsonAdapter)
    }

    /**
     * Registers the runtime type under its base type
     */
    fun registerRuntimeType(type: RuntimeType<*>): RuntimeTypeJsonAdapterFactory{
        baseTypeToRuntimeType[type.baseType] = type
        return this
    }
}
