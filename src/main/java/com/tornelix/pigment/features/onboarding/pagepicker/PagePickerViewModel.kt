/*
 * Drives an onboarding page picker. Sample pages from the provider are combined with the latest
 * error into a ViewState of thumbnails, and navigation is sent through a buffered event channel.
 * Picking a page, or having exactly one page, copies that page's asset into a new project and
 * emits OpenEditor. Skipping emits OpenTargetIntent.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tornelix.pigment.features.onboarding.pagepicker.ViewAction.SelectedPage
import com.tornelix.pigment.features.onboarding.pagepicker.ViewAction.Skip
import com.tornelix.pigment.features.onboarding.pagepicker.ViewEvent.OpenEditor
import com.tornelix.pigment.features.onboarding.pagepicker.ViewEvent.OpenTargetIntent
import java.io.IOException
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class PagePickerViewModel(
    private val samplePageProvider: SamplePageProvider,
    private val projectRepo: ProjectRepositoryFacade,
    private val assetLoader: PageAssetLoader
) : ViewModel() {
  /**
   * This is a cold flow, so each collector of viewState triggers a fresh loadSamplePages call.
   */
  private val samplePages = flow { emit(samplePageProvider.loadSamplePages()) }

  /**
   * Only the latest error is kept. It is seeded with null because combine emits nothing until both
   * flows have produced a value.
   */
  private val errors = ConflatedBroadcastChannel<ViewState.Errors?>().apply {
    offer(null)
  }

  /**
   * Set before the project is created, so a failed auto-open is not retried on later emissions.
   */
  private var autoOpenedSinglePage = false

  /**
   * This block runs again on every error emission too, but a single page is only auto-opened once.
   */
  val viewState = samplePages.combine(errors.asFlow()) { pages, error ->
    // if there's only one page, auto open it!
    if (pages.size == 1 && !autoOpenedSinglePage) {
      autoOpenedSinglePage = true
      try {
        val projectId = createProject(pages.first())
        _viewEvents.offer(OpenEditor(projectId))
      } catch (e: IOException) {
        // When the single-page auto-open fails, it falls back to the same event as Skip instead of
        // putting an error into the state.
        _viewEvents.offer(OpenTargetIntent)
      }
    }

    ViewState(
        pages.map { it.thumbnail },
        error
    )
  }

  val _viewEvents = BroadcastChannel<ViewEvent>(Channel.BUFFERED)

  suspend fun createProject(it: SamplePage): String {
    val inputStream = assetLoader.loadPageAsset(it.asset)
    // For example, "pages/cat.png" gives "png", and an asset name with no dot gives an empty
    // extension.
    val extension = it.asset.substringAfterLast('.', "")
    return projectRepo.createProject(it.pageId, inputStream, extension)
  }

  fun onAction(action: ViewAction) {
    when (action) {
      Skip -> {
        _viewEvents.offer(OpenTargetIntent)
      }
      is SelectedPage -> {
        viewModelScope.launch {
          // Reloads the pages instead of reusing samplePages and matches on the thumbnail string,
          // so the first page wins if thumbnails repeat.
          val page = samplePageProvider.loadSamplePages().firstOrNull { it.thumbnail == action.page }
          if (page == null) {
            errors.offer(ViewState.Errors.DownloadFailed(Exception("Can't find page for thumbnail: ${action.page}")))
            return@launch
          }

          try {
            val projectId = createProject(page)
            _viewEvents.offer(OpenEditor(projectId))
          } catch (e: IOException) {
            // Only IOException is turned into state; any other exception propagates out of the
            // coroutine.
            errors.offer(ViewState.Errors.DownloadFailed(e))
          }
        }
      }
    }
  }
}
