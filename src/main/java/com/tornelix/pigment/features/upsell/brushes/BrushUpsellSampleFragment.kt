/*
 * Shows a carousel of premium brush or fill samples drawn live in a brushing view, with a purchase
 * button and a close button. onActivityCreated parses brush_samples.json from assets, picks the
 * premium brush list (brushes first, then fills) that holds the brush_name argument, keeps the
 * parsed samples matching that list, adds one tab per sample and calls showBrush. showBrush
 * applies one sample's settings to the shared Brush object and gives the renderer a new
 * SampleProject, which reads a fixed page and one tile from assets and discards every save.
 */
package com.tornelix.pigment.features.upsell.brushes

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.projects.BitmapPool
import com.tornelix.pigment.backend.projects.Project
import com.tornelix.pigment.backend.projects.TileSaveTransaction
import com.tornelix.pigment.core.util.doOnApplyWindowInsets
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.databinding.DialogUpsellBrushesBinding
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.brushes.BrushRepository
import com.tornelix.pigment.features.editor.brushes.SamplingPaintBrush
import com.tornelix.pigment.features.editor.savePressurizer
import com.tornelix.pigment.masker.MaskTextureFactory
import com.squareup.moshi.Moshi
import okio.buffer
import okio.source
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ExecutorService
import java.util.zip.ZipOutputStream
import javax.inject.Inject

class BrushUpsellSampleFragment : Hilt_BrushUpsellSampleFragment(R.layout.dialog_upsell_brushes) {

  val binding by viewBinding { DialogUpsellBrushesBinding.bind(it) }
  internal val brushingView get() = binding.brushingView
  val purchaseButton get() = binding.purchaseButton
  val tabs get() = binding.tabs
  val title get() = binding.title
  val viewModel: BrushUpsellViewModel by activityViewModels()

  @Inject lateinit var maskTextureFactory: MaskTextureFactory

  /**
   * Premium brushes of one type only; showBrush mutates these shared objects in place.
   */
  lateinit var brushes: List<Brush>
  lateinit var samples: List<Sample>
  /**
   * Index into samples and into tabs, which line up one to one.
   */
  var selectedBrush = 0

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    brushingView.setupRenderer(maskTextureFactory)

    purchaseButton.doOnApplyWindowInsets { view, insets, padding ->
      view.setPadding(
          view.paddingLeft, view.paddingTop, view.paddingRight,
          padding.bottom + insets.systemWindowInsetBottom)
    }
    title.doOnApplyWindowInsets { view, insets, padding ->
      view.setPadding(
          view.paddingLeft, padding.top + insets.systemWindowInsetTop, view.paddingRight,
          view.paddingBottom)
    }
    binding.close.doOnApplyWindowInsets { view, insets, padding ->
      view.setPadding(
          view.paddingLeft, padding.top + insets.systemWindowInsetTop, view.paddingRight,
          view.paddingBottom)
    }

    purchaseButton.setOnClickListener { viewModel.showPurchaseScreen() }
    binding.close.setOnClickListener { viewModel.finish() }
    binding.next.setOnClickListener {
      // Wraps forward: with 3 samples, index 2 goes to 0.
      showBrush((selectedBrush + 1) % samples.size)
    }
    binding.previous.setOnClickListener {
      // Wraps backward: with 3 samples, 0 becomes 3 and the pre-decrement then passes 2.
      if (selectedBrush == 0) selectedBrush += samples.size
      showBrush(--selectedBrush)
    }

    // The use block closes the asset source whether parsing succeeds or fails.
    val file = activity?.assets
        ?.open("brush_samples.json")
        ?.source()
        ?.buffer()
        ?.use { source ->
          try {
            Moshi.Builder()
                .build()
                .adapter(BrushSample::class.java)
                .fromJson(source)
          } catch (e: IOException) {
            Timber.e(e, "Failed to parse brush samples.")
            null
          }
        }

    // Null here when no activity is attached, when the parse threw an IOException, or when the
    // JSON parsed to null.
    if (file == null) {
      Timber.e("Failed to load `brush_samples.json` file from assets.")
      viewModel.showPurchaseScreen()
      viewModel.finish()
      return
    }

    val brushName = arguments?.getString("brush_name")
    if (brushName == null) {
      Timber.e("`brush_name` argument is required for BrushUpsellSampleFragment")
      return
    }

    // If brush_name is not a premium brush, it is looked up among premium fills, so brushes ends
    // up holding one type's list.
    brushes = BrushRepository.createBrushes(requireActivity()).filter { it.premium }
    if (brushes.none { it.name == brushName }) {
      brushes = BrushRepository.createFills(requireActivity()).filter { it.premium }
    }
    val brush = brushes.firstOrNull { it.name == brushName }
    if (brush == null) {
      Timber.e("Failed to find premium brush for name: $brushName")
      viewModel.showPurchaseScreen()
      viewModel.finish()
      return
    }

    when (brush.brushType) {
      Brush.Type.BRUSH -> {
        title.setText(R.string.brush_upsell_title_brushes)
        purchaseButton.setText(R.string.brush_upsell_button_brushes)
        // Samples keep the JSON order but only entries naming a brush in brushes, so showBrush's
        // name lookup has a match.
        samples = file.brushes.filter { s -> brushes.any { it.name == s.name } }
      }
      Brush.Type.FILL -> {
        title.setText(R.string.brush_upsell_title_fills)
        purchaseButton.setText(R.string.brush_upsell_button_fills)
        samples = file.fills.filter { s -> brushes.any { it.name == s.name } }
      }
      Brush.Type.ERASER -> {
        Timber.w("Premium upsell can't be used for the Eraser.")
        viewModel.showPurchaseScreen()
        viewModel.finish()
        return
      }
    }
    // Tabs are created without labels; their order equals sample order.
    repeat(samples.size) { tabs.addTab(tabs.newTab()) }

    val index = samples.indexOfFirst { it.name == brushName }
    // The name exists in brushes but has no sample entry, so the first sample is shown instead.
    if (index == -1) {
      Timber.e("No sample for brush name: $brushName")
      showBrush(0)
      return
    }
    showBrush(index)
  }

  fun showBrush(index: Int) {
    val size = samples.size
    // An out-of-range index falls back to 0.
    selectedBrush = if (index in 0 until size) index else 0
    tabs.getTabAt(selectedBrush)?.select()
    val sample = samples[selectedBrush]
    val brush = brushes.first { it.name == sample.name }
    brush.alpha = sample.opacity
    brush.size = sample.size
    val color = Color.parseColor(sample.color)
    // A zero adjust leaves the brush's texture scale as it is. baseTextureScale captures the
    // brush's own scale on the first visit, so revisits don't compound. For example, base 2 with
    // adjust 1.5 gives 3 every time, not 4.5.
    if (sample.texture_scale_adjust != 0f) {
      if (sample.baseTextureScale == 0f) {
        sample.baseTextureScale = brush.textureScale
      }
      brush.textureScale = sample.baseTextureScale * sample.texture_scale_adjust
    }
    // Only sampling paint brushes have this threshold, and zero leaves it unchanged.
    if (sample.sample_distance_threshold != 0f && brush is SamplingPaintBrush) {
      brush.sampleDistanceThreshold = sample.sample_distance_threshold
    }
    binding.brushTitle.text = getString(R.string.brush_upsell_brush_title, brush.displayName)
    val project = SampleProject(requireActivity().assets, brush)
    brushingView.brush = brush
    brushingView.renderer.color = color
    // The previous sample project is closed before the renderer gets the new one, and newProject
    // flags the switch.
    brushingView.renderer.project?.close()
    brushingView.renderer.project = project
    brushingView.renderer.newProject = true
    brushingView.renderer.setSelectedBrush(brush)
    brushingView.requestRender()
  }

  override fun onResume() {
    super.onResume()
    brushingView.onResume()
  }

  override fun onPause() {
    super.onPause()
    brushingView.onPause()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The pressurizer state is saved before the renderer is destroyed.
    brushingView.context.savePressurizer(brushingView.pressurizer)
    brushingView.renderer.destroy()
  }

  class SampleProject(
      private val assetManager: AssetManager,
      brush: Brush
  ) : Project {

    /**
     * Fills draw on their own page; every other brush type shares the brush page.
     */
    private val pageFileName = File("brush_projects/").let { root ->
      when (brush.brushType) {
        Brush.Type.FILL -> root.resolve("fill_sample_page.svg")
        else -> root.resolve("brush_sample_page.svg")
      }
    }.path

    /**
     * Each brush has its own starting tile, named after the brush.
     */
    private val tileFileName = "brush_projects/sample_tile_${brush.name}.webp"

    override fun getPageStream() = assetManager.open(pageFileName)
    override fun pageIsSvg() = true
    private val pageFile: File = File(pageFileName)
    private val pageId: String = "sample-page-${brush.brushType}"
    override fun getPageFile() = pageFile
    override fun getPageId() = pageId
    /**
     * Masking is on only for fill samples.
     */
    private val disableMasking: Boolean = brush.brushType != Brush.Type.FILL
    override fun getDisableMasking() = disableMasking

    /**
     * The index is ignored because tileCount reports a single tile.
     */
    override fun getTileStream(index: Int) = assetManager.open(tileFileName)
    override fun tileCount(): Int = 1

    // Sample projects are never saved, so every transaction is a no-op.
    override fun beginTransaction(
        tilePool: BitmapPool,
        executorService: ExecutorService,
        downsampleCallback: (() -> Unit)?
    ): TileSaveTransaction = tileSaveTransaction

    /**
     * A single no-op transaction is built with the project and returned for every beginTransaction
     * call.
     */
    private val tileSaveTransaction = NoOpTileSaveTransaction()

    override fun close() = Unit

    // A sample is never listed, saved or exported.
    override fun getThumbnailFile(): File =
        throw UnsupportedOperationException("Sample projects have no thumbnail")
    override fun writeZip(output: ZipOutputStream) {
      throw UnsupportedOperationException("Sample projects can't be exported")
    }
    override fun save() = Unit

    class NoOpTileSaveTransaction : TileSaveTransaction {
      override fun saveTile(index: Int, image: Bitmap) = Unit
      override fun saveThumbnail(image: Bitmap) = Unit
      /**
       * Each call returns a new 1×1 ARGB bitmap, since a sample keeps no saved pixels.
       */
      override fun getBitmap(): Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
      override fun cancel() = Unit
      override fun close() = Unit
    }
  }

  companion object
}
