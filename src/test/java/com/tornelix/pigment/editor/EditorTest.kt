/*
 * Exercises the editor end to end in Robolectric's default configuration. It covers colouring with
 * the fill and a brush, fills kept inside one shape, undo and redo, saving on back, exporting and
 * sharing a JPEG, the watermark rule for subscribers and the stylus and finger pressure paths.
 * Most checks compare snapshots of the tiled canvas's tile list taken before and after an action.
 * Each action goes through views, menu items or gestures on the surface and is followed by a wait
 * on the editor before state is read. awaitStarted and exportedFile fetch the export intent and
 * the file its stream URI names.
 */
package com.tornelix.pigment.editor

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.view.MotionEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.editor.brushes.FillBrush
import com.tornelix.pigment.features.editor.canvas.Position
import com.tornelix.pigment.features.editor.tools.BrushListView
import com.tornelix.pigment.features.export.ExportActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A project opened in the editor is coloured, undone and redone, saved on back and shared. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {

  @Before fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun aFillAndABrushStrokeColourThePage() {
    val editor = openEditor(newBlankProject().projectId).get()
    // Snapshot of the tile objects before any colouring. Later snapshots are compared with it by
    // identity, so a changed tile shows up as a different object at the same index.
    val tiles = editor.surface.renderer.tiledCanvas!!.tiles.toList()

    // The recent brushes under the palette: pillow (a brush-like gradient), fill, linear gradient.
    recentBrush(editor, 1).performClick()
    awaitEditor(editor) { it.surface.selectedBrush is FillBrush }
    // With the fill selected, a single tap on the surface fills the area under it.
    tap(editor.surface, PointF(160f, 200f))
    awaitEditor(editor)
    val filled = editor.surface.renderer.tiledCanvas!!.tiles.toList()
    assertTrue("the fill reached the page", filled.indices.any { filled[it] !== tiles[it] })

    // Index 0 of the recent row is the pillow brush, so the next drag lays a stroke over the fill.
    recentBrush(editor, 0).performClick()
    awaitEditor(editor) { it.surface.selectedBrush?.name == "pillow" }
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f))
    awaitEditor(editor)
    val stroked = editor.surface.renderer.tiledCanvas!!.tiles.toList()
    assertTrue("the stroke reached the page", stroked.indices.any { stroked[it] !== filled[it] })

    // What was used is undoable, and its colour heads the recent colours.
    assertTrue(editor.toolbar.menu.findItem(R.id.undo).isEnabled)
    // The colour just used must head the repository's recent colours.
    assertEquals(editor.viewModel.selectedColor.value, editor.viewModel.paletteRepo.recentColors.value!!.first())
  }

  @Test
  fun insideTheLinesAFillTapTakesTheShapeUnderTheFinger() {
    // Two shapes side by side: the left one spans page columns 1-6 of 16, the right one 9-14.
    val svg = """<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 4096 4096">
      <rect x="300" y="300" width="1450" height="3496" fill="#FFFFFF" stroke="#000000" stroke-width="24"/>
      <rect x="2346" y="300" width="1450" height="3496" fill="#FFFFFF" stroke="#000000" stroke-width="24"/>
    </svg>"""
    // The SVG text becomes a new project through the repository, so the editor opens on the two
    // outlined shapes instead of a blank page.
    val project = runBlocking { projectRepository().createProject("two-shapes", Buffer().writeUtf8(svg), "svg") }
    val editor = openEditor(project.projectId).get()
    touch(recentBrush(editor, 1))
    awaitEditor(editor) { it.surface.selectedBrush is FillBrush }
    val canvas = editor.surface.renderer.tiledCanvas!!
    // Tap on the left shape, then on the right one; each fill changes only its shape's tile columns.
    for ((x, columns) in listOf(0.3f to 1..6, 0.7f to 9..14)) {
      val before = canvas.tiles.toList()
      tap(editor.surface, PointF(editor.surface.width * x, editor.surface.height * 0.4f))
      awaitEditor(editor)
      // The mask texture's bounds after the tap show which area the fill was limited to.
      val bounds = editor.surface.renderer.brushingCanvas!!.maskTexture.bounds
      // (v + 1) * 8 sends -1 to 0 and 1 to 16. For the left shape, the mask's left edge must map
      // to 1 or more and its right edge to 7 or less, the end of column 6.
      assertTrue("mask $bounds", (bounds.left + 1) * 8 >= columns.first && (bounds.right + 1) * 8 <= columns.last + 1)
      // Tiles absent from the earlier snapshot are the changed ones; their x is their column.
      val changed = canvas.tiles.filter { it !in before }.map { it.x }
      assertTrue("changed columns $changed", changed.isNotEmpty() && changed.all { it in columns })
    }
  }

  @Test
  fun undoAndRedoStepThroughTheStrokes() {
    val editor = openEditor(newBlankProject().projectId).get()
    val before = editor.surface.renderer.tiledCanvas!!.tiles.toList()
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f))
    awaitEditor(editor) { it.toolbar.menu.findItem(R.id.undo).isEnabled }
    val after = editor.surface.renderer.tiledCanvas!!.tiles.toList()
    // A fresh history has nothing undone, so redo stays off after the first stroke.
    assertFalse(editor.toolbar.menu.findItem(R.id.redo).isEnabled)

    shadowOf(editor).clickMenuItem(R.id.undo)
    awaitEditor(editor) { it.toolbar.menu.findItem(R.id.redo).isEnabled }
    // Undo must bring back tiles equal to the blank page's, compared by equals rather than
    // identity.
    assertEquals(before, editor.surface.renderer.tiledCanvas!!.tiles)
    assertFalse(editor.toolbar.menu.findItem(R.id.undo).isEnabled)

    shadowOf(editor).clickMenuItem(R.id.redo)
    awaitEditor(editor) { it.toolbar.menu.findItem(R.id.undo).isEnabled }
    // Redo must restore exactly the tiles the stroke produced, after which nothing is left to
    // redo.
    assertEquals(after, editor.surface.renderer.tiledCanvas!!.tiles)
    assertFalse(editor.toolbar.menu.findItem(R.id.redo).isEnabled)
  }

  @Test
  fun backSavesTheTilesAndPreviewForMyProjects() {
    val project = newBlankProject()
    // Recorded before editing, so the saved project's date can be checked as later.
    val created = project.lastModifiedDate()
    val editor = openEditor(project.projectId).get()
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f))
    awaitEditor(editor)
    // The pause lets the clock move on, so the date written on save can be strictly after created.
    Thread.sleep(10)

    editor.onBackPressed()
    awaitEditor(editor) { it.isFinishing }

    // The number of files in the project folder carrying this prefix must equal the canvas's tile
    // count.
    val tiles = project.file.list()!!.filter { it.startsWith("kPIGBrushingTileIndex_") }
    assertEquals(editor.surface.renderer.tiledCanvas!!.tiles.size, tiles.size)
    val preview = BitmapFactory.decodeFile(project.thumbnailFile.path)
    // The preview saved next to the tiles decodes to a bitmap 500 pixels wide.
    assertEquals(500, preview.width)
    // My Projects lists the project as changed just now, with its preview.
    val listed = runBlocking { projectRepository().getProjects(10) }.single { it.projectId == project.projectId }
    assertTrue(listed.lastModifiedDate().after(created))
    assertTrue(listed.thumbnailFile.exists())
  }

  @Test
  fun shareExportsTheImageAsJpegWithTheWatermark() {
    val editor = openEditor(newBlankProject().projectId).get()
    shadowOf(editor).clickMenuItem(R.id.export)
    // The export runs in ExportActivity; its intent carries the exported image's URI as
    // EXTRA_STREAM.
    val exportIntent = awaitStarted(editor, ExportActivity::class.java.name)

    val jpeg = exportedFile(editor, exportIntent.getParcelableExtra(Intent.EXTRA_STREAM)!!)
    assertTrue(jpeg.name.endsWith(".jpg"))
    // With inJustDecodeBounds set, only the image header is read, which is enough for the mime
    // type and width without decoding pixels.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(jpeg.path, options)
    assertEquals("image/jpeg", options.outMimeType)
    // The exported width must match the renderer's full image width.
    assertEquals(editor.surface.renderer.imageWidth, options.outWidth)
    // Non-subscribers get the watermark drawn into the corner.
    assertTrue(editor.surface.renderer.watermarkTextures.containsKey(Position.BOTTOM_RIGHT))

    // A real ExportActivity is built from that same intent, so its share button acts on the
    // exported file.
    val export = Robolectric.buildActivity(ExportActivity::class.java, exportIntent).setup().get()
    export.findViewById<android.view.View>(R.id.share).performClick()
    val chooser = shadowOf(export).nextStartedActivity
    // The share goes out through a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the same
    // stream URI.
    val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, send.action)
    assertEquals(exportIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
  }

  @Test
  fun subscribersShareWithoutTheWatermark() {
    // A monthly subscription is put in the store before the editor opens, so the editor starts out
    // as a subscriber.
    BillingClient.testPurchases[BillingClient.SkuType.SUBS] = listOf(Purchase(
        """{"productId":"pigment_subscription_monthly","purchaseToken":"t","purchaseTime":${System.currentTimeMillis()},"acknowledged":true}""",
        "signature"))
    val editor = openEditor(newBlankProject().projectId).get()
    shadowOf(editor).clickMenuItem(R.id.export)
    awaitStarted(editor, ExportActivity::class.java.name)
    // With the subscription present, no watermark texture is loaded by the time the export starts.
    assertTrue(editor.surface.renderer.watermarkTextures.isEmpty())
  }

  @Test
  fun stylusPressureReachesTheBrushAndFingersAreNormalised() {
    val editor = openEditor(newBlankProject().projectId).get()
    // lift = false keeps the stylus down, so the last brush point is read mid-stroke and carries
    // the stylus pressure unchanged.
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f), toolType = MotionEvent.TOOL_TYPE_STYLUS, pressure = 0.3f, lift = false)
    awaitEditor(editor)
    assertEquals(0.3f, editor.surface.renderer.brushingCanvas!!.lastBrushPoint!!.pressure, 1e-4f)
    // A zero-step drag at the end point lifts the stylus and ends the stroke before the finger
    // stroke begins.
    drag(editor.surface, PointF(220f, 320f), PointF(220f, 320f), steps = 0, toolType = MotionEvent.TOOL_TYPE_STYLUS)

    // A finger's pressure counts against its recent average, which outlives the editor.
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f), pressure = 0.5f, lift = false)
    awaitEditor(editor)
    // The only finger sample is 0.5, so the average is 0.5 as well; measured against that average,
    // the point's pressure comes out as 1.
    assertEquals(1f, editor.surface.renderer.brushingCanvas!!.lastBrushPoint!!.pressure, 1e-4f)
    // Pausing the surface writes the average into the pressurizer preferences, where the next
    // editor can read it.
    editor.surface.onPause()
    val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pressurizer", 0)
    assertEquals(0.5f, prefs.getFloat("pressurizer_average", 0f), 1e-4f)
  }

  /**
   * The child at index of the recent brushes row, which per the note above holds pillow at 0 and
   * fill at 1.
   */
  private fun recentBrush(editor: EditActivity, index: Int) =
      editor.findViewById<BrushListView>(R.id.brush_container).getChildAt(index)

  /**
   * Inside the wait, this drains the started-activity queue and drops any other intent until one
   * for className appears. The wait ends once such an intent has been found and kept.
   */
  private fun awaitStarted(editor: EditActivity, className: String): Intent {
    var found: Intent? = null
    awaitEditor(editor) {
      var next = shadowOf(it).nextStartedActivity
      while (next != null && next.component?.className != className) next = shadowOf(it).nextStartedActivity
      found = next
      next != null
    }
    return found!!
  }

  /**
   * The file is looked up in the editor's export folder by the URI's last path segment and must
   * not be empty.
   */
  private fun exportedFile(editor: EditActivity, uri: Uri) =
      editor.exportDir.resolve(uri.lastPathSegment!!).also { assertNotEquals(0L, it.length()) }
}
