/*
 * Declares a navigation controller contract over NavDestination values. It covers navigating with
 * optional pop-up options, popping or clearing the back stack by destination id, and saving and
 * restoring its state in a Bundle.
 */
package com.tornelix.pigment.features.library

import android.os.Bundle

interface NavController {

  data class NavOptions(val popUpTo: PopUpTo? = null)

  data class PopUpTo(
    val destinationId: Int = 0,
    val inclusive: Boolean = false
  ) {
    class Builder(
      var destinationId: Int = 0,
      var inclusive: Boolean = false
    )
  }

  fun addOnDestinationChangedListener(listener: (NavController, NavDestination) -> Unit)

  val backStackCount: Int

  fun navigate(destination: NavDestination, options: NavOptions?): Boolean

  fun navigateUp(): Boolean

  fun popBackStack(): Boolean

  fun popBackStack(destinationId: Int, inclusive: Boolean): Boolean

  fun removeAll(destinationId: Int): Boolean

  fun restore(destinationId: Int, options: NavOptions): Boolean

  fun restoreState(state: Bundle)

  fun saveState(): Bundle?

}
