/*
 * Dagger scope annotation for classes and provider functions; source retention is enough because
 * Dagger's annotation processor reads it at compile time.
 */
package com.tornelix.pigment.injection

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.FUNCTION

@Scope
@Target(FUNCTION, CLASS)
@Retention(SOURCE)
annotation class ActivityScope
