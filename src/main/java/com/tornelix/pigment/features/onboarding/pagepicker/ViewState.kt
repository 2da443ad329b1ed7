/*
 * Screen state: thumbnails in provider order plus an optional error, where null means no error is
 * shown.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

data class ViewState(
    val samplePagePaths: List<String>,
    val error: Errors?
) {
  sealed class Errors {
    data class DownloadFailed(val exception: Exception) : Errors()
  }
}
