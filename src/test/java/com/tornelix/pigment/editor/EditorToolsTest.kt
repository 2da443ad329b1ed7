/*
 * Drives the editor's tool panes in Robolectric's default configuration. It covers picking brushes
 * from the paged picker dialog, setting size and opacity by dragging the sliders, the mask and
 * transform radio buttons, and choosing colours from palettes, the shade strip, recent colours and
 * the sampler. Each test clears the purchase store, opens a blank project and acts on real views,
 * then waits on the editor before reading its surface, renderer and view model. Dialogs are found
 * by fragment tag through awaitDialog. pickBrush switches the picker's tab, finds that page's list
 * by its item count through brushList, and drags the list until the wanted row is fully visible.
 */
package com.tornelix.pigment.editor

import android.graphics.PointF
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.billing.offeredSku
import com.tornelix.pigment.billing.storeOwnsSubscription
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerAdapter
import com.tornelix.pigment.features.editor.views.ColorView
import com.tornelix.pigment.features.editor.views.SliderView
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** On a phone: the editor's brush and colour tools. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolsTest {

  @Before fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun aDragOnTheBrushesTabReachesTheLastBrushAndATapSelectsIt() {
    // A subscriber owns every brush, so the last one is selected rather than offered.
    storeOwnsSubscription(offeredSku { monthlySku() })
    val editor = openEditor(newBlankProject().projectId).get()
    // The last brush in the repository is the one furthest down the list, so reaching it needs the
    // drags.
    val last = editor.viewModel.brushRepo.brushes.last()
    pickBrush(editor, last.displayName)
    awaitEditor(editor) { it.surface.selectedBrush?.name == last.name }
    // The brush just picked must head the recent brushes.
    assertEquals(last.name, editor.viewModel.recentBrushes.value!!.first().name)
    // Picking closes the dialog, so its fragment is gone.
    assertTrue(editor.supportFragmentManager.findFragmentByTag("brushes") == null)
  }

  @Test
  fun draggingTheSlidersSetsTheBrushSizeAndOpacity() {
    val editor = openEditor(newBlankProject().projectId).get()
    pickBrush(editor, "Marker")
    awaitEditor(editor) { it.surface.selectedBrush?.name == "marker" }
    // The marker is held on to, so its size can be checked again after another brush is picked.
    val brush = editor.surface.selectedBrush!!
    val size = editor.findViewById<SliderView>(R.id.brush_size_seekbar)
    val opacity = editor.findViewById<SliderView>(R.id.brush_opacity_seekbar)
    // The bars show: each has its track and the height to hold its thumb.
    for (slider in listOf(size, opacity)) {
      // Each slider needs a track drawable and a height at least that of its thumb; with no thumb,
      // any height of 1 or more passes.
      assertTrue("bar ${slider.width}x${slider.height}", slider.progressDrawable != null && slider.height >= (slider.thumb?.intrinsicHeight ?: 1))
    }
    // Size is dragged from 20% to 95% of its width and opacity from 80% down to 10%, which must
    // end at a size over 0.7 and an alpha under 0.3.
    drag(size, PointF(size.width * 0.2f, size.height / 2f), PointF(size.width * 0.95f, size.height / 2f))
    drag(opacity, PointF(opacity.width * 0.8f, opacity.height / 2f), PointF(opacity.width * 0.1f, opacity.height / 2f))
    awaitEditor(editor)
    assertTrue("size ${brush.size}", brush.size > 0.7f)
    assertTrue("opacity ${brush.alpha}", brush.alpha < 0.3f)
    // Another brush from the picker leaves the marker's values as they were set.
    awaitEditor(editor) { it.supportFragmentManager.findFragmentByTag("brushes") == null }
    // Tab 0 is the fills page; its row titled Flat selects the brush named fill.
    pickBrush(editor, "Flat", tab = 0)
    awaitEditor(editor) { it.surface.selectedBrush?.name == "fill" }
    // The marker keeps the size it was dragged to after another brush is selected.
    assertTrue("marker size ${brush.size}", brush.size > 0.7f)
  }

  @Test
  fun maskTypeAndTransformModeAreChosenInTheBrushPane() {
    val editor = openEditor(newBlankProject().projectId).get()
    // On the phone layout, the mask and transform choices are radio buttons shown in the pane
    // itself, not in a popup.
    editor.findViewById<RadioButton>(R.id.mask_mode_none).performClick()
    awaitEditor(editor) { it.surface.maskType == MaskType.NONE }
    editor.findViewById<RadioButton>(R.id.transform_mode_multi).performClick()
    awaitEditor(editor) { it.surface.transformMode == TransformMode.MULTI }
  }

  @Test
  fun palettesShadesAndRecentColoursPickTheColour() {
    val editor = openEditor(newBlankProject().projectId).get()
    val before = editor.viewModel.selectedColor.value
    editor.findViewById<View>(R.id.palettes).performClick()
    // The palette picker is a dialog fragment tagged palettes.
    val picker = awaitDialog(editor, "palettes")
    val list = picker.requireView().findViewById<RecyclerView>(R.id.list)
    // Row 0 is the recent colours, the palettes follow.
    list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.color1).performClick()
    awaitEditor(editor) { it.viewModel.selectedColor.value != before }
    assertEquals(editor.viewModel.selectedColor.value, editor.surface.renderer.color)

    // A shade of that colour from the strip under the palette.
    val shades = editor.findViewById<View>(R.id.color_shade)
    // A tap 10% of the way along the shade strip picks a shade, which must differ from the
    // starting colour and reach the renderer.
    tap(shades, PointF(shades.width * 0.1f, shades.height / 2f))
    awaitEditor(editor)
    val shade = editor.viewModel.selectedColor.value!!
    assertNotEquals(before, shade)
    assertEquals(shade, editor.surface.renderer.color)

    // Once used, the colour is offered again among the recent colours.
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f))
    awaitEditor(editor)
    editor.findViewById<View>(R.id.palettes).performClick()
    val again = awaitDialog(editor, "palettes").requireView().findViewById<RecyclerView>(R.id.list)
    awaitEditor(editor)
    // The first recent swatch in row 0 of the reopened picker must show the shade.
    val recent = again.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ColorView>(R.id.recent_color1)
    assertEquals(shade, recent.getColor())
  }

  @Test
  fun thePalettePickerStarsTheLockedPalettesAndMarksTheCurrentOne() {
    val editor = openEditor(newBlankProject().projectId).get()
    touch(editor.findViewById(R.id.palettes))
    val list = awaitDialog(editor, "palettes").requireView().findViewById<RecyclerView>(R.id.list)
    awaitEditor(editor)
    val palettes = editor.viewModel.paletteRepo.palettes.value!!
    val current = editor.viewModel.selectedPalette.value!!
    // Adapter positions 1 to palettes.size hold the palettes, one per row, matched back to a
    // palette by title.
    for (position in 1..palettes.size) {
      val row = list.findViewHolderForAdapterPosition(position)!!.itemView
      val palette = palettes.single { it.title == row.findViewById<TextView>(R.id.title).text }
      // The premium star shows exactly on premium palettes, with the title as the failure message.
      assertEquals(palette.title, palette.premium, row.findViewById<View>(R.id.premium).isShown)
      // The selected mark shows only on the view model's current palette.
      assertEquals(palette.title, palette == current, row.findViewById<View>(R.id.selected).isShown)
    }
  }

  @Test
  fun aLockedPaletteOpensThePremiumUpsell() {
    val editor = openEditor(newBlankProject().projectId).get()
    editor.findViewById<View>(R.id.palettes).performClick()
    val picker = awaitDialog(editor, "palettes")
    val list = picker.requireView().findViewById<RecyclerView>(R.id.list)
    // The first premium entry's index in the adapter's current list is also its adapter position.
    val locked = (list.adapter as PalettePickerAdapter).differ.currentList.indexOfFirst { it.premium }
    list.scrollToPosition(locked)
    awaitEditor(editor)
    val before = editor.viewModel.selectedPalette.value
    // Clicking a locked palette's swatch starts the upsell instead of selecting the palette.
    list.findViewHolderForAdapterPosition(locked)!!.itemView.findViewById<View>(R.id.color1).performClick()
    awaitEditor(editor)
    assertEquals(PremiumUpsellActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
    // The selected palette stays as it was.
    assertEquals(before, editor.viewModel.selectedPalette.value)
  }

  @Test
  fun theSamplerTakesTheTouchAndPicksItsColour() {
    val editor = openEditor(newBlankProject().projectId).get()
    editor.findViewById<View>(R.id.palettes).performClick()
    val picker = awaitDialog(editor, "palettes")
    val list = picker.requireView().findViewById<RecyclerView>(R.id.list)
    // Row 0, the recent colours, holds the button that opens the sampler pane.
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.sample_button).performClick()
    awaitEditor(editor) { it.findViewById<View>(R.id.sample_pane).visibility == View.VISIBLE }
    val tiles = editor.surface.renderer.tiledCanvas!!.tiles.toList()
    // The drag goes to the sampler view, not the surface.
    drag(editor.findViewById(R.id.sampler), PointF(100f, 200f), PointF(150f, 250f))
    awaitEditor(editor)
    // The tiles must match the earlier snapshot, so the sampler's drag laid no stroke.
    assertEquals("no stroke while sampling", tiles, editor.surface.renderer.tiledCanvas!!.tiles)
    editor.findViewById<View>(R.id.sample_done).performClick()
    // Done hides the sample pane again.
    awaitEditor(editor) { it.findViewById<View>(R.id.sample_pane).visibility != View.VISIBLE }
  }

  /**
   * Opens the brush picker from the colour pane, shows the Brushes tab (the Fills tab for [tab] 0)
   * and drags its list up until the brush titled [title] is in full view, then taps it.
   */
  private fun pickBrush(editor: EditActivity, title: String, tab: Int = 1) {
    touch(editor.findViewById(R.id.moreBrushes))
    val picker = awaitDialog(editor, "brushes")
    val pager = picker.requireView().findViewById<ViewPager>(R.id.pager)
    touch(picker.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.view)
    val list = brushList(pager, tab)
    // The picker may open on that tab already; either way its list comes into view.
    awaitEditor(editor) { IntArray(2).apply(list::getLocationOnScreen)[0] == IntArray(2).apply(pager::getLocationOnScreen)[0] }
    // The list gets up to ten tries. Each drag pulls it from 80% to 20% of its height, so later
    // rows rise into view.
    repeat(10) {
      // A row counts only when its top and bottom both lie inside the list, so the touch lands on
      // the row and not on a clipped edge.
      val row = (0 until list.childCount).map { list.getChildAt(it) }
          .firstOrNull { it.findViewById<TextView>(R.id.title).text == title && it.top >= 0 && it.bottom <= list.height }
      if (row != null) return touch(row)
      drag(list, PointF(list.width / 2f, list.height * 0.8f), PointF(list.width / 2f, list.height * 0.2f))
      awaitEditor(editor)
    }
    // Ten drags without the title fully in view fail the pick.
    throw AssertionError("no row $title in view")
  }

  /**
   * Waits until the tagged fragment is a DialogFragment with its view created, then returns it.
   */
  private fun awaitDialog(editor: EditActivity, tag: String): DialogFragment {
    awaitEditor(editor) { (it.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
    return editor.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
  }

  /** The list on the picker's page for fills (0) or brushes (1). */
  private fun brushList(pager: ViewPager, page: Int): RecyclerView =
      (0 until pager.childCount).map { pager.getChildAt(it).findViewById<RecyclerView>(R.id.list) }
          .single { it.adapter!!.itemCount == if (page == 0) 11 else 18 }
}
