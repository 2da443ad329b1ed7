/*
 * Lets the user straighten and crop the imported image, then moves on to the adjust step. The
 * activity-scoped view model supplies the image URI and receives the cropped bitmap. The crop
 * view's angle is a stored base rotation in 90° steps plus a slider offset. Cropping shows a
 * loading indicator, stores the result, and replaces the navigator's container with
 * ImportAdjustFragment on the back stack.
 */
package com.tornelix.pigment.features.imports

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.databinding.FragmentImportCropBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class) class ImportCropFragment : Hilt_ImportCropFragment(R.layout.fragment_import_crop) {

  @Inject lateinit var navigator: ImportNavigator

  private val viewModel by activityViewModels<ImportViewModel>()

  private val binding by viewBinding(FragmentImportCropBinding::bind)

  private val rotateSlider get() = binding.rotateSlider

  /**
   * Quarter-turn part of the rotation; the button keeps it in -270..0, and the slider offset is
   * added on top without being stored here.
   */
  private var baseRotation = 0f

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    activity?.title = getString(R.string.title_crop_rotate)
    viewModel.imageUri.observe(viewLifecycleOwner) { uri ->
      binding.cropView.setImageUri(uri)
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.rotateButton.setOnClickListener {
      rotateSlider.value = 50
      // The slider is centred first, so its offset is dropped. Then the base rotation moves 90
      // further: -270 - 90 = -360, and rem 360 wraps that to 0.
      baseRotation = (baseRotation - 90).rem(360)
      binding.cropView.setImageRotation(baseRotation)
    }
    binding.resetButton.setOnClickListener {
      rotateSlider.value = 50
      binding.cropView.reset()
      // Reapplies baseRotation after the reset, so the quarter turns survive and only the fine
      // offset is cleared.
      binding.cropView.setImageRotation(baseRotation)
    }
    // The slider's 0..100 range maps to -45..45 degrees around the base rotation.
    rotateSlider.valueLiveData.observe(viewLifecycleOwner) { value ->
      val angle = value / 100f * 90 - 45
      // For example, value 75 gives 22.5°. With a base of -90 the view gets -67.5°, and the label
      // shows 22 because toInt truncates.
      binding.cropView.setImageRotation(baseRotation + angle)
      binding.angleTextview.text = getString(R.string.crop_angle, angle.toInt())
    }

    binding.cropButton.setOnClickListener {
      binding.loading.isVisible = true
      val cropView = binding.cropView
      // The callback hides the loading indicator. It writes the bitmap only if it differs, so
      // observers are not notified again for the same image.
      cropView.crop { bitmap ->
        if (view == null) {
          return@crop
        }
        binding.loading.isVisible = false
        if (viewModel.cropped.value != bitmap) {
          viewModel.cropped.value = bitmap
        }
        // allowStateLoss lets the transaction run even if the activity's state was already saved
        // by the time the crop finishes.
        navigator.fragmentManager.commit(allowStateLoss = true) {
          setCustomAnimations(
            R.anim.slide_in_left,
            R.anim.slide_out_left,
            R.anim.slide_in_right,
            R.anim.slide_out_right
          )
          replace(navigator.containerId, ImportAdjustFragment())
          addToBackStack(null)
        }
      }
    }

    // Starts the slider centred, which is a 0° offset.
    rotateSlider.value = 50
  }
}
