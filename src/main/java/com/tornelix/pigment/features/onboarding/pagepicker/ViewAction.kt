/*
 * User inputs the picker handles: choosing a thumbnail string, or skipping.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

sealed class ViewAction {
  data class SelectedPage(val page: String) : ViewAction()
  object Skip : ViewAction()
}
