package com.tornelix.pigment.features.home.deeplinks

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Qualifier for firebase deeplinks. **/
@Qualifier
@Retention(RUNTIME)
annotation class Firebase
