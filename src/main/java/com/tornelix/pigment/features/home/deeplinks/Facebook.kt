package com.tornelix.pigment.features.home.deeplinks

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/** Qualifier for facebook deep links. **/
@Qualifier
@Retention(RUNTIME)
annotation class Facebook
