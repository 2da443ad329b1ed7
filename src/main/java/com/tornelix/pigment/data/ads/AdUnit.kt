/*
 * Injection qualifier for telling ad unit values apart; it is kept in source only.
 */
package com.tornelix.pigment.data.ads

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.SOURCE)
annotation class AdUnit
