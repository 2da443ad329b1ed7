/*
 * Dagger qualifier that picks out the ExportDir binding among values of the same type; it applies
 * to functions, properties, fields and parameters and is read at compile time.
 */
package com.tornelix.pigment.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Qualifier
@Retention(SOURCE)
@Target(FUNCTION, PROPERTY, FIELD, VALUE_PARAMETER)
annotation class ExportDir
