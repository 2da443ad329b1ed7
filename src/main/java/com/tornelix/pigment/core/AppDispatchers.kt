/*
 * Groups the coroutine dispatchers for disk, network and main-thread work.
 */
package com.tornelix.pigment.core

import kotlinx.coroutines.CoroutineDispatcher

data class AppDispatchers(
    val disk: CoroutineDispatcher,
    val network: CoroutineDispatcher,
    val main: CoroutineDispatcher
)
