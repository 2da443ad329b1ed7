/*
 * The activity's content is a bare FrameLayout carrying the navigator's container id, so the
 * fragments have a container. It attaches the interstitial fragment, copies the intent's image URI
 * into the shared view model once, and adds the first fragment only on a fresh start.
 */
package com.tornelix.pigment.features.imports

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.tornelix.pigment.ads.InterstitialFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the import flow for the photo passed as "image_uri": ImportCropFragment first, which then
 * replaces itself with ImportAdjustFragment in the same container.
 */
@AndroidEntryPoint
class ImportActivity : Hilt_ImportActivity() {

  @Inject lateinit var navigator: ImportNavigator

  private val viewModel by viewModels<ImportViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(FrameLayout(this).apply { id = navigator.containerId })
    InterstitialFragment.attach(this)

    // The view model survives recreation, so an existing URI is kept rather than reset from the
    // intent.
    if (viewModel.imageUri.value == null) {
      viewModel.imageUri.value = intent.getParcelableExtra<Uri>(EXTRA_IMAGE_URI)
    }

    // After recreation the fragment manager restores the current fragment, and adding the crop
    // fragment again would replace the adjust step.
    if (savedInstanceState == null) {
      navigator.fragmentManager.commit {
        replace(navigator.containerId, ImportCropFragment())
      }
    }
  }

  companion object {
    const val EXTRA_IMAGE_URI = "image_uri"
  }
}
