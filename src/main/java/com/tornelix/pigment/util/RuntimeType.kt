package com.tornelix.pigment.util

/**
 * RuntimeType describes a base type whose concrete subtype is chosen at runtime.
 *
 * This is meant to be registered with RuntimeTypeJsonAdapterFactory.
 * It relies on a discriminatorKey and discriminatorValue that maps to a subtype of T at runtime.
 */
data class RuntimeType<T>(val discriminatorKey: String, val baseType: Class<T>) {
    /**
     * Keys are discriminator values. Insertion order is kept, and toJson tries subtypes in this
     * order.
     */
    val discriminatorValueToSubtype = mutableMapOf<String, Class<*>>()

    /**
     * Reusing a discriminator value replaces its subtype. Returns this so registrations can be
     * chained.
     */
    fun addSubtype(subType: Class<out T>, discriminatorValue: String): RuntimeType<T> {
        discriminatorValueToSubtype[discriminatorValue] = subType
        return this
    }
}
