/*
 * Builds the catalog of brushes and fills, keeps only those named in the remote config lists, and
 * marks each one as premium or new. It exposes the selected brush, the recent-brush list, the mask
 * type and the transform mode as LiveData. The init block restores the recent list and the last
 * selection from SharedPreferences. selectBrush writes per-brush alpha and size, the used-brush
 * set and the recent order back to the same preferences, then posts the new state. The lazy lists
 * are built only once, so the recent list and the selection refer to the same Brush objects.
 */
package com.tornelix.pigment.features.editor.brushes

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tornelix.pigment.config.Config
import com.tornelix.pigment.core.util.StringPrefDelegate
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode

class BrushRepository(
  private val app: Application,
  internal val prefs: SharedPreferences,
  private val config: Config) {

  /**
   * This key holds the set of every brush name ever selected. A brush whose name is in this set is
   * never flagged as new again.
   */
  private val prefUsedBrushes = "used_brushes"
  internal val prefMaskType = "mask_type"
  internal val prefTransformMode = "transformMode"

  /**
   * Holds the name of the last selected brush. init reads it to restore the selection, and
   * selectBrush compares against it to skip a repeated selection.
   */
  var lastBrushPref: String? by StringPrefDelegate(prefs, null, null)

  private val selectedBrush_ = MutableLiveData<Brush>()
  private val recentBrushes_ = MutableLiveData<List<Brush>>()
  val selectedBrush: LiveData<Brush> = selectedBrush_
  val recentBrushes: LiveData<List<Brush>> = recentBrushes_

  private val transformMode_ = MutableLiveData<TransformMode>()
  val transformMode: LiveData<TransformMode> = transformMode_

  private val maskType_ = MutableLiveData<MaskType>()
  val maskType: LiveData<MaskType> = maskType_

  /**
   * Getters re-read config on each access. A value of "pillow, fill" yields ["pillow", "fill"]
   * after trimming.
   */
  private val brushIds: List<String> get() = config.getString("and_available_brushes").split(",").map { it.trim() }
  private val newBrushIds: List<String> get() = config.getString("and_new_brushes").split(",").map { it.trim() }

  /**
   * Keeps only the fills named in the available list. For example, a fill listed in
   * and_new_brushes that is absent from used_brushes gets new = true.
   */
  val fills: List<Brush> by lazy {
    val brushIds = brushIds
    val newBrushIds = newBrushIds
    val usedBrushes = prefs.getStringSet(prefUsedBrushes, null) ?: setOf()
    createFills(app)
      .filter { brushIds.contains(it.name) }
      .onEach { it.new = !usedBrushes.contains(it.name) && newBrushIds.contains(it.name) }
  }

  val brushes: List<Brush> by lazy {
    val brushIds = brushIds
    val newBrushIds = newBrushIds
    // Premium flags are read only here, so fills are never marked premium.
    val premiumBrushIds = config.getString("and_premium_brushes").split(",").map { it.trim() }
    val usedBrushes = prefs.getStringSet(prefUsedBrushes, null) ?: setOf()
    createBrushes(app)
      .filter { brushIds.contains(it.name) }
      .onEach { brush ->
        brush.premium = premiumBrushIds.contains(brush.name)
        brush.new = !usedBrushes.contains(brush.name) && newBrushIds.contains(brush.name)
      }
  }

  /**
   * Recent names are read from recent_brush_0, recent_brush_1 and onward. Reading stops at the
   * first missing key, or after as many keys as there are brushes. A saved name missing from the
   * catalog is skipped without stopping the loop.
   */
  init {
    var recentBrushes = mutableListOf<Brush>()
    val all = brushes + fills
    for (i in 0 until all.size) {
      val brushName = prefs.getString("recent_brush_$i", null) ?: break
      all.find { it.name == brushName }?.let { brush ->
        recentBrushes.add(brush)
      }
    }
    // Fall back to the default recent brushes when fewer than three were saved.
    if (recentBrushes.size < 3) {
      // Replaces anything loaded. With two saved names, both are dropped in favour of pillow, fill
      // and linear gradient, keeping whichever of these passed the config filter.
      recentBrushes = mutableListOf()
      all.find { it.name == "pillow" }?.let { brush ->
        recentBrushes.add(brush)
      }
      all.find { it.name == "fill" }?.let { brush ->
        recentBrushes.add(brush)
      }
      all.find { it.name == "linear gradient" }?.let { brush ->
        recentBrushes.add(brush)
      }
    }
    // Only recent brushes get their saved alpha and size here. Other brushes keep the values their
    // constructors gave them.
    restoreBrushSettings(recentBrushes)
    // If no name was saved, or the saved name is no longer in the catalog, the first recent brush
    // is selected.
    val lastBrushName = lastBrushPref
    (fills + brushes).firstOrNull { it.name == lastBrushName }.let { brush ->
      val selected = brush ?: recentBrushes[0]
      // postValue delivers asynchronously, so selectedBrush.value can still be null right after
      // construction. selectBrush handles that case through previousBrush?.let.
      recentBrushes_.postValue(recentBrushes)
      selectedBrush_.postValue(selected)
    }
    // The stored enum name is parsed with valueOf. AUTO is used when nothing is stored.
    maskType_.postValue(prefs.getString(prefMaskType, MaskType.AUTO.toString())!!.let(MaskType::valueOf))
    transformMode_.postValue(prefs.getString(prefTransformMode, TransformMode.SINGLE.toString())!!.let(TransformMode::valueOf))
  }

  fun restoreBrushSettings(recentBrushes: List<Brush>) {
    for (brush in recentBrushes) {
      // Defaults are alpha 0.8 and size 0.5 when no value has been saved for this brush name.
      brush.alpha = prefs.getFloat("brush_alpha_${brush.name}", 0.8f)
      brush.size = prefs.getFloat("brush_size_${brush.name}", .5f)
    }
  }

  fun selectBrush(selectedBrush: Brush, isRecent: Boolean) {
    // Reselecting the current brush returns early, so nothing is saved or posted.
    if (lastBrushPref == selectedBrush.name) return
    val previousBrush = selectedBrush_.value
    lastBrushPref = selectedBrush.name
    val brushEdit = prefs.edit()
      .putFloat("brush_alpha_${selectedBrush.name}", selectedBrush.alpha)
      .putFloat("brush_size_${selectedBrush.name}", selectedBrush.size)
    // The outgoing brush's alpha and size are saved too, so edits made while it was selected
    // persist.
    previousBrush?.let { brushEdit.putFloat("brush_alpha_${it.name}", it.alpha).putFloat("brush_size_${it.name}", it.size) }
    brushEdit.apply()

    selectedBrush.new = false
    // Works on a mutable copy and writes it back, rather than changing the set that getStringSet
    // returned.
    val usedBrushes = prefs.getStringSet(prefUsedBrushes, null)?.toMutableSet() ?: mutableSetOf()
    if (!usedBrushes.contains(selectedBrush.name)) {
      usedBrushes.add(selectedBrush.name)
      prefs.edit { putStringSet(prefUsedBrushes, usedBrushes) }
    }

    // Moves the brush to the front. For example, [pillow, fill, linear gradient] becomes [fill,
    // pillow, linear gradient] when fill is selected. A brush not yet in the list makes it one
    // longer.
    if (isRecent) {
      val recentBrushes = recentBrushes.value?.toMutableList() ?: mutableListOf()
      recentBrushes.remove(selectedBrush)
      recentBrushes.add(0, selectedBrush)
      // apply updates the in-memory preferences at once, so the values just put for the selected
      // and previous brushes are read back unchanged.
      restoreBrushSettings(recentBrushes)
      val edit = prefs.edit()
      for (i in 0 until recentBrushes.size) {
        val brush = recentBrushes[i]
        edit.putString("recent_brush_$i", brush.name)
      }
      edit.apply()
      recentBrushes_.postValue(recentBrushes)
    }
    // The selection is posted after the recent list.
    selectedBrush_.postValue(selectedBrush)
  }

  companion object {

    /**
     * Both brightening loaders use the same two shader assets. The flatten variant adds the
     * IS_FLATTENING define, and both are passed to the two brush sets that take them.
     */
    fun createBrushes(context: Context): List<Brush> = context.applicationContext.let { appContext ->
      val brightenBrushLoader = StringProgramLoader(
        "brighten_brush_canvas_shader:canvas",
        { appContext.stringAsset("shaders/brighten_brush_canvas.vsh") },
        { appContext.stringAsset("shaders/brighten_brush_canvas.fsh") },
        emptyMap()
      )
      val flattenBrightenBrushLoader = StringProgramLoader(
        "brighten_brush_canvas_shader:flatten",
        { appContext.stringAsset("shaders/brighten_brush_canvas.vsh") },
        { appContext.stringAsset("shaders/brighten_brush_canvas.fsh") },
        mapOf("IS_FLATTENING" to "")
      )

      // This order sets the order of brushes after config filtering.
      listOf<Brush>(
        EraserBrush(appContext),
        PaintBrush(createBrushes1(appContext)),
        PaintBrush(createBrushes2(appContext)),
        PaintBrush(createBrushes3(appContext)),
        SamplingPaintBrush(createBrushes4(appContext)),
        PaintBrush(createBrushes5(appContext)),
        PaintBrush(createBrushes6(appContext)),
        SamplingPaintBrush(createBrushes7(appContext)),
        BlurBrush(createBrushes8(appContext)),
        PaintBrush(createBrushes9(appContext)),
        PaintBrush(createBrushes10(appContext)),
        PaintBrush(createBrushes11(appContext)),
        PaintBrush(createBrushes12(appContext)),
        PaintBrush(createBrushes13(appContext, brightenBrushLoader, flattenBrightenBrushLoader)),
        PaintBrush(createBrushes14(appContext, brightenBrushLoader, flattenBrightenBrushLoader)),
        PaintBrush(createBrushes15(appContext)),
        PaintBrush(createBrushes16(appContext)),
        PaintBrush(createBrushes17(appContext)))
    }

    fun createFills(context: Context): List<Brush> = context.applicationContext.let { appContext ->
      listOf<Brush>(
        FillBrush(createFills1(appContext)),
        GradientBrush(createFills2(appContext)),
        GradientBrush(createFills3(appContext)),
        FillBrush(createFills4(appContext)),
        FillBrush(createFills5(appContext)),
        FillBrush(createFills6(appContext)),
        FillBrush(createFills7(appContext)),
        GradientBrush(createFills8(appContext)),
        FillBrush(createFills9(appContext)),
        GradientBrush(createFills10(appContext)),
        GradientBrush(createFills11(appContext)))
    }
  }
}
