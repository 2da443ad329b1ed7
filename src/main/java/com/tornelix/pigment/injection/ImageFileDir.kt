/*
 * Dagger qualifier that keeps ImageFileDir bindings apart from other bindings of the same type.
 */
package com.tornelix.pigment.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.SOURCE

@Qualifier @Retention(SOURCE)
annotation class ImageFileDir
