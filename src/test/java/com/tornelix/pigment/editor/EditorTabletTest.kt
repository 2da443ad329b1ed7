/*
 * Drives the editor's tablet layout in Robolectric, set to a landscape screen at least 800dp wide.
 * It clicks real views and reads the results back from the editor's surface, view model, drawers
 * and popups. Each test clears the purchase store, starts the app process and opens a blank
 * project. It then acts through the side brush pane, the brush picker in the end drawer, the
 * palettes in the start drawer or the brush settings popup. pickBrush and clickRow form the path
 * into the picker: open the drawer, expand the brushes group, then scan the list row by row for a
 * title.
 */
package com.tornelix.pigment.editor

import android.graphics.PointF
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.tools.BrushListView
import com.tornelix.pigment.features.editor.tools.brushpane.TabletBrushPane
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The editor on a tablet: the brush pane at the side, the pickers in the drawers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class EditorTabletTest {

  /**
   * Purchases are cleared both before and after each test, so a subscription put in by one test
   * never carries into the next.
   */
  @Before fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun theBrushPickerDrawerSelectsABrush() {
    val editor = openEditor(newBlankProject().projectId).get()
    pickBrush(editor, "Pencil")
    awaitEditor(editor) { it.surface.selectedBrush?.name == "pencil" }
    // Picking a row also closes the end drawer again.
    awaitEditor(editor) { !it.tools.paneDrawer!!.isDrawerOpen(Gravity.END) }
  }

  @Test
  fun theSettingsWindowsSetTheMaskTypeAndTransformMode() {
    val editor = openEditor(newBlankProject().projectId).get()
    // A paint brush chooses between inside the lines and freehand.
    pickBrush(editor, "Pencil")
    awaitEditor(editor) { it.surface.selectedBrush?.name == "pencil" }
    // The same settings button opens a different popup depending on the selected brush: for the
    // pencil it offers the mask choices.
    editor.findViewById<View>(R.id.brush_settings).performClick()
    // The window read here is the most recent popup shown, which is the one brush_settings just
    // opened.
    val maskWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
    maskWindow.contentView.findViewById<RadioButton>(R.id.mask_type_none).performClick()
    awaitEditor(editor) { it.surface.maskType == MaskType.NONE }
    // Choosing a mask type dismisses the popup by itself.
    assertFalse(maskWindow.isShowing)

    // The fill chooses between one area and many.
    val recent = editor.findViewById<TabletBrushPane>(R.id.brush_pane).findViewById<BrushListView>(R.id.brush_container)
    // brushViews maps each recent brush to its view; single fails if no entry, or more than one
    // entry, is named fill.
    recent.brushViews.entries.single { it.key.name == "fill" }.value.performClick()
    awaitEditor(editor) { it.surface.selectedBrush?.name == "fill" }
    editor.findViewById<View>(R.id.brush_settings).performClick()
    val transformWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
    transformWindow.contentView.findViewById<RadioButton>(R.id.transform_mode_single).performClick()
    awaitEditor(editor) { it.surface.transformMode == TransformMode.SINGLE }
  }

  private fun pickBrush(editor: EditActivity, title: String) {
    // moreBrushes opens the picker in the end drawer, and the test waits for that drawer before
    // reading the picker fragment's list.
    editor.findViewById<TabletBrushPane>(R.id.brush_pane).findViewById<View>(R.id.moreBrushes).performClick()
    awaitEditor(editor) { it.tools.paneDrawer!!.isDrawerOpen(Gravity.END) }
    val list = editor.supportFragmentManager.findFragmentById(R.id.brush_picker)!!.requireView() as RecyclerView
    // The picker opens on the fills; the brushes' group is expanded first.
    clickRow(list, editor.getString(R.string.brushes))
    // Expanding the group changes the list's rows, so the editor is waited on before the title is
    // scanned for from the top.
    awaitEditor(editor)
    clickRow(list, title)
  }

  @Test
  fun theUndoButtonFollowsTheStrokes() {
    val editor = openEditor(newBlankProject().projectId).get()
    val pane = editor.findViewById<TabletBrushPane>(R.id.brush_pane)
    val undo = pane.findViewById<View>(R.id.undo)
    assertFalse("nothing to undo on a fresh page", undo.isEnabled)
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f))
    // One stroke turns undo on.
    awaitEditor(editor) { undo.isEnabled }
    touch(undo)
    // With a single stroke, one undo empties the history, so undo turns off and redo turns on.
    awaitEditor(editor) { !undo.isEnabled }
    assertTrue(pane.findViewById<View>(R.id.redo).isEnabled)
  }

  @Test
  fun thePaletteDrawerPicksAColour() {
    val editor = openEditor(newBlankProject().projectId).get()
    val before = editor.viewModel.selectedColor.value
    editor.findViewById<View>(R.id.palettes).performClick()
    awaitEditor(editor) { it.tools.paneDrawer!!.isDrawerOpen(Gravity.START) }
    val list = editor.findViewById<View>(R.id.palette_picker).findViewById<RecyclerView>(R.id.list)
    // The second swatch in adapter row 2 is clicked. The renderer must then draw in the view
    // model's new colour.
    list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.color2).performClick()
    awaitEditor(editor) { it.viewModel.selectedColor.value != before }
    assertEquals(editor.viewModel.selectedColor.value, editor.surface.renderer.color)
  }

  /**
   * Scans every adapter position for a row whose title text equals title, clicks it and stops; it
   * throws if no bound row matches.
   */
  private fun clickRow(list: RecyclerView, title: String) {
    for (i in 0 until list.adapter!!.itemCount) {
      // scrollToPosition only takes effect on the next layout, so the list is measured and laid
      // out at a fixed 640x800 to bind the row at i.
      list.scrollToPosition(i)
      list.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
      list.layout(0, 0, 640, 800)
      // Positions that are still unbound after the layout are skipped rather than failing the
      // scan.
      val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
      if (row.findViewById<TextView>(R.id.title)?.text == title) {
        row.performClick()
        return
      }
    }
    throw AssertionError("no row $title")
  }
}
