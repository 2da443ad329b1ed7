/*
 * Holds one navigation target: its id, class name, optional arguments, retention flag and tag.
 */
package com.tornelix.pigment.features.library

import android.os.Bundle

data class NavDestination(
  val id: Int,
  val className: String,
  val args: Bundle?,
  val retained: Boolean,
  val tag: String
)
