/*
 * Dagger qualifier that marks the IsTablet binding; it applies to provider functions, fields and
 * parameters and is source-retained because the processor reads it at compile time.
 */
package com.tornelix.pigment.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Qualifier
@Retention(SOURCE)
@Target(FUNCTION, FIELD, VALUE_PARAMETER)
annotation class IsTablet
