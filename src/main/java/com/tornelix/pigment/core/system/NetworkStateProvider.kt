/*
 * Exposes network connectivity as a flow of two states, connected or disconnected.
 */
package com.tornelix.pigment.core.system

import kotlinx.coroutines.flow.Flow

interface NetworkStateProvider {

  sealed class State {
    object CONNECTED: State()
    object DISCONNECTED: State()
  }

  val networkState: Flow<State>
}
