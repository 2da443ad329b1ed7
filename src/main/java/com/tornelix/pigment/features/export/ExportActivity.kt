/*
 * The activity only renders state and turns input into actions. The intent's image URI, the share
 * click and the subscribe click all go to ExportViewModel. Its viewState sets the subscribe button
 * and the image, and its viewEvents open the upsell, share the image or end the screen with a
 * result. A UriLoaded action is sent on every onCreate, including after recreation, whenever the
 * extra is present.
 */
package com.tornelix.pigment.features.export

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import coil.load
import com.tornelix.pigment.databinding.DialogExportUpsellBinding
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.upsell.openPremiumUpsellIntent
import com.tornelix.pigment.navigator.Navigator
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the exported image passed as EXTRA_STREAM with share and subscribe buttons. Subscribing
 * from here finishes with EditActivity.RESULT_CONTINUE so the editor exports again without the
 * watermark.
 */
@AndroidEntryPoint
class ExportActivity : Hilt_ExportActivity() {

  @Inject lateinit var appNavigator: Navigator

  private val viewModel by viewModels<ExportViewModel>()

  private lateinit var binding: DialogExportUpsellBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DialogExportUpsellBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Without an EXTRA_STREAM URI, no UriLoaded action is sent.
    intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { uri ->
      viewModel.onAction(ExportViewActions.UriLoaded(uri))
    }

    binding.share.setOnClickListener { viewModel.onAction(ExportViewActions.ShareClicked) }
    binding.subscribe.setOnClickListener { viewModel.onAction(ExportViewActions.SubscribeClicked) }

    viewModel.viewState.observe(this) { state ->
      binding.subscribe.isVisible = state.showSubscription
      binding.image.load(state.imageUri)
    }

    // The subscription lasts until ON_DESTROY, not ON_STOP, so events still run their handlers
    // while the activity is stopped.
    viewModel.viewEvents
      .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
      .subscribe { event ->
        when (event) {
          ExportViewEvents.OpenUpsell ->
            startActivity(openPremiumUpsellIntent(appNavigator, "export", "export"))
          ExportViewEvents.RexportImage -> {
            // The launching screen receives this result only if it started this activity for a
            // result.
            setResult(EditActivity.RESULT_CONTINUE)
            finish()
          }
          is ExportViewEvents.ShareUri -> share(event.uri)
        }
      }
  }

  private fun share(uri: Uri) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
      type = "image/jpg"
      putExtra(Intent.EXTRA_STREAM, uri)
      // The read grant lets the app chosen in the untitled chooser open the content URI.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(shareIntent, null))
  }
}
