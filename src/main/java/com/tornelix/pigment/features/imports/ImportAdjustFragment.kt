/*
 * The cropped bitmap comes from the activity-scoped ImportViewModel. Whenever the crop changes or
 * a mode is checked, showAdjusted computes the image for that mode, stores it in adjusted and
 * shows it. createProject writes adjusted to a temporary PNG, asks the project repository for a
 * project from it, then deletes the file and hands the first value on to navigation. The adjust
 * button is disabled while either step runs.
 */
package com.tornelix.pigment.features.imports

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.databinding.FragmentImportAdjustBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Last step of the import flow: the cropped image is kept as it is or turned into light or bold
 * line art, then saved as the page of a new project that opens in the editor.
 */
@AndroidEntryPoint(Fragment::class) class ImportAdjustFragment : Hilt_ImportAdjustFragment() {

  @Inject lateinit var navigator: ImportNavigator

  private val viewModel by activityViewModels<ImportViewModel>()

  private val binding by viewBinding(FragmentImportAdjustBinding::bind)

  /**
   * Not kept in the saved instance state; the buttons are checked from it each time the view is
   * created.
   */
  private var mode = Mode.ORIGINAL

  /**
   * The last finished result. It is null until the first adjustment completes, and createProject
   * does nothing while it is null.
   */
  private var adjusted: Bitmap? = null

  /**
   * Only one adjustment runs at a time; a newer request cancels this one.
   */
  private var adjustJob: Job? = null

  private enum class Mode { ORIGINAL, LIGHT, BOLD }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_import_adjust, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.originalButton.isChecked = mode == Mode.ORIGINAL
    binding.lightButton.isChecked = mode == Mode.LIGHT
    binding.boldButton.isChecked = mode == Mode.BOLD

    // Only a button becoming checked starts work. Unchecking is ignored, and selectMode skips a
    // mode that is already current.
    binding.originalButton.setOnCheckedChangeListener { _, checked -> if (checked) selectMode(Mode.ORIGINAL) }
    binding.lightButton.setOnCheckedChangeListener { _, checked -> if (checked) selectMode(Mode.LIGHT) }
    binding.boldButton.setOnCheckedChangeListener { _, checked -> if (checked) selectMode(Mode.BOLD) }

    // LiveData delivers the current crop as soon as the view is started, which shows the first
    // result without a separate call.
    viewModel.cropped.observe(viewLifecycleOwner) { showAdjusted() }

    binding.adjustButton.setOnClickListener { createProject() }
  }

  private fun selectMode(newMode: Mode) {
    if (mode == newMode) return
    mode = newMode
    showAdjusted()
  }

  private fun showAdjusted() {
    val cropped = viewModel.cropped.value ?: return
    // The mode is copied before launching, so the job computes the mode it was asked for even if
    // mode changes before the job runs.
    val selected = mode
    // lineArt never checks for cancellation, so a cancelled computation runs to its end.
    // withContext then throws instead of returning, and that result is never shown or stored.
    adjustJob?.cancel()
    binding.loading.isVisible = true
    binding.adjustButton.isEnabled = false
    adjustJob = viewLifecycleOwner.lifecycleScope.launch {
      val result = when (selected) {
        // ORIGINAL shows the cropped bitmap object itself, with no copy.
        Mode.ORIGINAL -> cropped
        // Line art runs on the Default dispatcher. Bold uses a lower threshold, so weaker
        // gradients count as lines, and it widens each line by one pixel.
        Mode.LIGHT -> withContext(Dispatchers.Default) { lineArt(cropped, LIGHT_THRESHOLD, 0) }
        Mode.BOLD -> withContext(Dispatchers.Default) { lineArt(cropped, BOLD_THRESHOLD, 1) }
      }
      adjusted = result
      binding.image.setImageBitmap(result)
      binding.loading.isVisible = false
      binding.adjustButton.isEnabled = true
    }
  }

  private fun createProject() {
    val image = adjusted ?: return
    binding.loading.isVisible = true
    binding.adjustButton.isEnabled = false
    val cacheDir = requireContext().cacheDir
    viewLifecycleOwner.lifecycleScope.launch {
      val pageFile = withContext(Dispatchers.IO) {
        // A new uniquely named file in the cache directory. The quality value has no effect for
        // PNG, which is lossless.
        File.createTempFile("import-", ".png", cacheDir).also { file ->
          file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
      }
      // Each value the repository emits is passed through safeMap before this fragment observes
      // it.
      val safeMap = ImportNavigatorNavigateToEditSafeMap<PigmentProject, PigmentProject>(navigator, image)
      val project = navigator.projectRepository.createProjectLiveData(PAGE_ID, pageFile)
        .map { safeMap.apply(it) }
      // Only the first project is taken.
      project.observe(viewLifecycleOwner, object : Observer<PigmentProject?> {
        override fun onChanged(value: PigmentProject?) {
          // The file is deleted as soon as the first value arrives, even if that value is null,
          // and ImportNavigatorNavigateToEdit3 receives the value as it is.
          project.removeObserver(this)
          pageFile.delete()
          ImportNavigatorNavigateToEdit3(navigator).invoke(value)
        }
      })
    }
  }

  companion object {
    private const val PAGE_ID = "import"
    private const val LIGHT_THRESHOLD = 96
    private const val BOLD_THRESHOLD = 48

    /**
     * Black lines on white where the Sobel gradient of the blurred luminance exceeds threshold;
     * each line pixel is widened by radius pixels in every direction.
     */
    fun lineArt(source: Bitmap, threshold: Int, radius: Int): Bitmap {
      val w = source.width
      val h = source.height
      val pixels = IntArray(w * h)
      source.getPixels(pixels, 0, w, 0, 0, w, h)

      // Integer luminance with weights 30, 59 and 11 out of 100. Pure red (255, 0, 0) gives 76.
      val gray = IntArray(w * h) { i ->
        val c = pixels[i]
        (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100
      }
      // A 3x3 box blur that averages only the neighbours inside the image, so a corner pixel
      // averages 4 values and other border pixels 6.
      val blurred = IntArray(w * h)
      for (y in 0 until h) {
        for (x in 0 until w) {
          var sum = 0
          var n = 0
          for (dy in -1..1) for (dx in -1..1) {
            val xx = x + dx
            val yy = y + dy
            if (xx in 0 until w && yy in 0 until h) {
              sum += gray[yy * w + xx]
              n++
            }
          }
          // n is at least 1, because the pixel itself is always in range.
          blurred[y * w + x] = sum / n
        }
      }

      // Border pixels never become edges, because the Sobel sums need all eight neighbours. With
      // radius 1, the widening pass can still blacken them from an edge next to them.
      val edges = BooleanArray(w * h)
      for (y in 1 until h - 1) {
        for (x in 1 until w - 1) {
          fun g(dx: Int, dy: Int) = blurred[(y + dy) * w + x + dx]
          // Horizontal and vertical Sobel sums, whose absolute values are added rather than
          // combined with a square root. Blurred columns of 0 on the left and 100 on the right
          // give gx = 400 and gy = 0, which exceeds both thresholds.
          val gx = g(1, -1) + 2 * g(1, 0) + g(1, 1) - g(-1, -1) - 2 * g(-1, 0) - g(-1, 1)
          val gy = g(-1, 1) + 2 * g(0, 1) + g(1, 1) - g(-1, -1) - 2 * g(0, -1) - g(1, -1)
          edges[y * w + x] = abs(gx) + abs(gy) > threshold
        }
      }

      // Dilation: a pixel is black if any edge lies in the square of side 2 * radius + 1 around
      // it, so radius 0 copies the edge map. The output is fully opaque, and the source alpha is
      // never read.
      for (y in 0 until h) {
        for (x in 0 until w) {
          var line = false
          loop@ for (dy in -radius..radius) for (dx in -radius..radius) {
            val xx = x + dx
            val yy = y + dy
            if (xx in 0 until w && yy in 0 until h && edges[yy * w + xx]) {
              line = true
              break@loop
            }
          }
          pixels[y * w + x] = if (line) Color.BLACK else Color.WHITE
        }
      }

      // Builds a new bitmap from the pixel copy, so the source bitmap is left unchanged.
      return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }
  }
}
