package com.tornelix.pigment.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.SOURCE
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * Qualifier for the scheduler for the main thread.
 */
@Qualifier @Retention(SOURCE) @Target(FUNCTION, CLASS, VALUE_PARAMETER, FIELD)
annotation class MainScheduler
