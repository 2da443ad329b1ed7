/*
 * Dagger qualifier that marks the ProjectExportDir binding; it applies to fields, provider
 * functions and parameters and is source-retained because the processor reads it at compile time.
 */
package com.tornelix.pigment.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Qualifier
@Target(FIELD, FUNCTION, VALUE_PARAMETER)
@Retention(SOURCE)
annotation class ProjectExportDir
