/*
 * Shows a two-column grid of sample page thumbnails during onboarding and passes taps and the skip
 * button to the view model as actions. While the activity is started, it collects view state to
 * refresh the grid and report download failures. It also collects view events, which either open
 * the editor for a project or continue to the intent carried in the "onboarding.wrapped_intent"
 * extra. The enter transition stays postponed until the first state has been handed to the
 * adapter. Coming back from the editor also continues to the wrapped intent, and the activity
 * finishes in every case.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import com.google.android.material.snackbar.Snackbar
import com.tornelix.pigment.R
import com.tornelix.pigment.core.widget.PaddedItemDecoration
import com.tornelix.pigment.navigator.AppNavigator
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PagePickerActivity : Hilt_PagePickerActivity() {
  @Inject lateinit var imageLoader: ImageLoader
  @Inject lateinit var navigator: Navigator
  private val viewModel: PagePickerViewModel by viewModels()

  @VisibleForTesting
  lateinit var adapter: PagePickerAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_page_picker)

    // Clearing the exit transitions means leaving for the editor or the wrapped intent plays no
    // transition from this window.
    window.run {
      exitTransition = null
      sharedElementExitTransition = null
    }

    // This is released by startPostponedEnterTransition inside the state collector; if no state
    // ever arrives, the enter transition stays held.
    postponeEnterTransition()

    // Each tapped thumbnail path becomes a SelectedPage action, so selection handling lives in the
    // view model.
    adapter = PagePickerAdapter(imageLoader) {
      viewModel.onAction(ViewAction.SelectedPage(it))
    }
    findViewById<RecyclerView>(R.id.list).apply {
      layoutManager = GridLayoutManager(context, 2)
      addItemDecoration(PaddedItemDecoration(this, resources.getDimensionPixelSize(R.dimen.padding_super_tiny)))
      adapter = this@PagePickerActivity.adapter
    }
    findViewById<Button>(R.id.skip).setOnClickListener {
      viewModel.onAction(ViewAction.Skip)
    }

    // Collection pauses while the activity is stopped. Each collect suspends until its flow ends,
    // so state and events run in separate child coroutines to be handled side by side.
    lifecycleScope.launchWhenStarted {
      launch {
        viewModel.viewState.collect { state ->
          adapter.submitList(state.samplePagePaths)
          when (val error = state.error) {
            is ViewState.Errors.DownloadFailed -> {
              Timber.e(error.exception, "Failed to download page.")
              Snackbar.make(
                findViewById(R.id.list),
                R.string.onboarding_error_download,
                Snackbar.LENGTH_SHORT
              ).show()
            }
            null -> { /*No-op*/ }
          }
          // This runs after every state, so the first emission, even an empty list or an error,
          // lets the postponed transition start.
          startPostponedEnterTransition()
        }
      }
      launch {
        viewModel._viewEvents.asFlow().collect { event ->
          when (event) {
            ViewEvent.OpenTargetIntent -> openWrappedIntent()
            is ViewEvent.OpenEditor -> startActivityForResult(
              (navigator as AppNavigator).createEditorIntent(
                event.projectId,
                true,
              ),
              EDITOR_REQUEST_CODE,
            )
          }
        }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Returning from the editor continues to the wrapped intent
    when (requestCode) {
      // The editor's resultCode is ignored, so canceling the editor still moves on to the wrapped
      // intent.
      EDITOR_REQUEST_CODE -> openWrappedIntent()
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onEnterAnimationComplete() {
    super.onEnterAnimationComplete()
    // The header's transition name is cleared after entry, so later transitions no longer treat it
    // as a shared element.
    findViewById<View>(R.id.header).transitionName = null
  }

  /**
   * If the extra is missing, nothing is started, but the activity still finishes and onboarding
   * just closes.
   */
  fun openWrappedIntent() {
    val wrappedIntent = intent.getParcelableExtra<Intent>("onboarding.wrapped_intent")
    if (wrappedIntent != null) {
      startActivity(wrappedIntent)
    }
    finish()
  }

  companion object {
    private const val EDITOR_REQUEST_CODE = 291
  }
}
