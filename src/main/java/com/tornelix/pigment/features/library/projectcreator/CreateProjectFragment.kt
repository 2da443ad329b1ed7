/*
 * Shows a dialog-styled screen that turns a library page into a project by feeding page events to
 * a view model and rendering the states it emits. On create it reads the page id from the
 * arguments. It then collects the view model's state flow while started, and sends the first event
 * only on a fresh creation. Progress states set the label text, while done or a dismissed error
 * dialog removes the fragment from its parent. A not-entitled error opens the premium upsell for a
 * result, and a successful result resends the same page event.
 */
package com.tornelix.pigment.features.library.projectcreator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.features.library.databinding.LibFragmentCreateProjectBinding
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import timber.log.Timber

@AndroidEntryPoint
class CreateProjectFragment : Hilt_CreateProjectFragment() {

  @Inject lateinit var navigator: Navigator

  companion object {
    /**
     * Request code that matches the upsell launch to its result in onActivityResult.
     */
    private const val REQUEST_DOWNLOAD_PREMIUM = 5
  }

  private val viewModel: CreateProjectViewModel by viewModels()
  private val binding by viewBinding(LibFragmentCreateProjectBinding::bind)
  private lateinit var pageId: String
  /**
   * Carries page events into the view model's flow; with a buffer of one, an event sent before the
   * collector reads it can wait there.
   */
  private val events = BroadcastChannel<CreateProjectViewModel.Event>(1)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.lib_fragment_create_project, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val attrs = TypedValue()
    requireContext().theme.resolveAttribute(R.attr.alertDialogTheme, attrs, true)
    val resId = attrs.resourceId
    // The default style is applied first, and a resource id of 0 means the theme resolved no
    // alertDialogTheme, so the default is kept.
    setStyle(STYLE_NORMAL, 0)
    if (resId != 0) {
      setStyle(STYLE_NORMAL, resId)
    }

    // Without a page id nothing can be loaded, so the fragment removes itself and returns before
    // any collection or event is started.
    pageId = arguments?.getString("page_id") ?: run {
      Timber.e("Missing page_id argument.")
      parentFragmentManager.commit { remove(this@CreateProjectFragment) }
      return
    }

    lifecycleScope.launchWhenStarted {
      viewModel(events.asFlow()).collect {
        when (it.message) {
          CreateProjectViewModel.State.Message.Loading -> {
            binding.label.setText(R.string.loading)
          }
          CreateProjectViewModel.State.Message.Downloading -> {
            binding.label.setText(R.string.message_downloading)
          }
          CreateProjectViewModel.State.Message.Creating -> {
            binding.label.setText(R.string.message_creating_project)
          }
          CreateProjectViewModel.State.Message.Done -> {
            parentFragmentManager.commit { remove(this@CreateProjectFragment) }
          }
          is CreateProjectViewModel.State.Message.Error -> {
            // NotEntitled carries its own page id, which is passed to the upsell intent.
            if (it.message is CreateProjectViewModel.State.Message.Error.NotEntitled) {
              startActivityForResult(
                navigator.openPremiumUpsellIntent("library", it.message.pageId),
                REQUEST_DOWNLOAD_PREMIUM
              )
            } else {
              // Error types without their own message fall back to the generic download error
              // text.
              val message = when (it.message) {
                is CreateProjectViewModel.State.Message.Error.BadPage -> R.string.error_downloading_page_svg_error
                is CreateProjectViewModel.State.Message.Error.NetworkError -> R.string.error_downloading_page_network_error
                is CreateProjectViewModel.State.Message.Error.FileSystemError -> R.string.error_downloading_page_file_system
                else -> R.string.error_downloading_page
              }
              AlertDialog.Builder(requireContext())
                  .setMessage(message)
                  .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    parentFragmentManager.commit { remove(this@CreateProjectFragment) }
                  }
                  .show()
            }
          }
        }
      }
    }

    // Only a first creation sends the initial event; a fragment restored from saved state does not
    // send it again.
    if (savedInstanceState == null) {
      lifecycleScope.launchWhenStarted { events.send(CreateProjectViewModel.Event(pageId)) }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == REQUEST_DOWNLOAD_PREMIUM) {
      if (resultCode == Activity.RESULT_OK) {
        // A successful upsell retries the same page, while any other result, including a cancel,
        // closes the fragment.
        events.offer(CreateProjectViewModel.Event(pageId))
      } else {
        parentFragmentManager.commit { remove(this@CreateProjectFragment) }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}
