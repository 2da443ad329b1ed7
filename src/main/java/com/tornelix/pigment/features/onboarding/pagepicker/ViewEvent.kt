/*
 * One-off navigation: open the editor for a new project id, or leave through the target intent.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

sealed class ViewEvent {
  data class OpenEditor(val projectId: String) : ViewEvent()
  object OpenTargetIntent : ViewEvent()
}
