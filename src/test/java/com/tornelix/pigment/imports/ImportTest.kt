/*
 * Follows a picture from the import dialog to the editor under Robolectric with native graphics,
 * building each started activity by hand from its intent. A gallery photo, turned a quarter and
 * made into light line art, must become a portrait black-and-white page and use up one free
 * import. A bold line drawing must mask the fill brush to the half of the frame it touches. A
 * camera photo must survive saving the activity's state to a parcel and restoring it. The last two
 * tests cover the upsell when no free imports are left and the settings offer after storage access
 * is refused. Two private helpers read a BitmapMaskTexture's clip-space bounds and its native
 * per-pixel answer through reflection.
 */
package com.tornelix.pigment.imports

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.provider.MediaStore
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.karumi.dexter.DexterActivity
import com.tornelix.pigment.data.imports.ImportRepository
import com.tornelix.pigment.features.imports.crop.CropView
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tornelix.pigment.R
import com.tornelix.pigment.editor.awaitEditor
import com.tornelix.pigment.editor.drag
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.brushes.FillBrush
import com.tornelix.pigment.features.editor.tools.BrushListView
import com.tornelix.pigment.features.imports.ImportActivity
import com.tornelix.pigment.features.imports.ImportAdjustFragment
import com.tornelix.pigment.masker.BitmapMaskTexture
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImportTest {

  private val app get() = RuntimeEnvironment.getApplication()

  @Before
  fun startProcess() = startAppProcess()

  @Test
  fun galleryPhotoBecomesALineArtProjectInTheEditor() {
    // Granted so the primary button goes straight to the gallery picker; the last test denies it
    // to reach Dexter's request.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    val home = startHome()
    val dialog = openImportDialog(home)
    // The count must read three before this import and two after it, when checked at the end.
    assertEquals("3 free imports left", dialog.findViewById<TextView>(R.id.count).text.toString())
    dialog.findViewById<Button>(R.id.button_primary).performClick()
    idle()
    // The gallery is started for a result; the test answers it with the photo's file Uri, as a
    // gallery would.
    val pick = shadowOf(home).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
    shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))

    // A quarter turn in the crop step, then the light line art, then start colouring.
    val import = launch<ImportActivity>(awaitStarted(home, ImportActivity::class.java))
    import.findViewById<View>(R.id.rotate_button).performClick()
    import.findViewById<Button>(R.id.crop_button).performClick()
    // await polls until ImportAdjustFragment is attached, which is when the adjust step is
    // showing.
    await("the adjust step") { import.supportFragmentManager.fragments.any { it is ImportAdjustFragment } }
    import.findViewById<Button>(R.id.light_button).performClick()
    // The adjust button stays disabled until the light line art is ready.
    await("the line art") { import.findViewById<Button>(R.id.adjust_button).isEnabled }
    import.findViewById<Button>(R.id.adjust_button).performClick()

    val editor = awaitStarted(import, EditActivity::class.java)
    // The project folder is named by the project_id extra of the editor's intent, and its page.png
    // is the imported page.
    val project = File(app.filesDir, "projects/" + editor.getStringExtra("project_id"))
    val page = BitmapFactory.decodeFile(File(project, "page.png").path)
    // The quarter turn made the landscape photo a portrait page.
    assertTrue(page.height > page.width)
    val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
    // Every pixel must be pure black or pure white, and at least one must be black.
    assertTrue(pixels.all { it == Color.BLACK || it == Color.WHITE } && Color.BLACK in pixels)
    // The histogram takes the black-on-white page for line art: colouring stays inside the lines.
    assertTrue(File(project, "fileinfo.dictionary").readText().contains("\"_disableColoringInsideLines\":false"))
    assertEquals("2 free imports left", openImportDialog(home).findViewById<TextView>(R.id.count).text.toString())
  }

  @Test
  fun anImportedLineDrawingIsColouredInsideItsLines() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    val home = startHome()
    touch(openImportDialog(home).findViewById(R.id.button_primary))
    shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(drawing()))
    val import = launch<ImportActivity>(awaitStarted(home, ImportActivity::class.java))
    touch(import.findViewById(R.id.crop_button))
    // The safe call covers the time before the adjust step is shown, when findViewById still
    // returns null.
    await("the adjust step") { import.findViewById<View>(R.id.adjust_button)?.isEnabled == true }
    touch(import.findViewById(R.id.bold_button))
    await("the bold line art") { import.findViewById<View>(R.id.adjust_button).isEnabled }
    touch(import.findViewById(R.id.adjust_button))

    // The line art keeps colouring inside the lines: the editor masks through libgraphics.
    val editor = launch<EditActivity>(awaitStarted(import, EditActivity::class.java))
    // The tiled canvas must exist before the brushing canvas's mask is read on the next line.
    awaitEditor(editor) { it.surface.renderer.tiledCanvas != null }
    val mask = editor.surface.renderer.brushingCanvas!!.maskTexture as BitmapMaskTexture
    // The fill brush, dragged with one finger ("Many areas"), fills the areas it crosses.
    touch(editor.findViewById<BrushListView>(R.id.brush_container).getChildAt(1))
    touch(editor.findViewById(R.id.transform_mode_multi))
    awaitEditor(editor) { it.surface.selectedBrush is FillBrush && it.surface.transformMode == TransformMode.MULTI }

    // The frame's halves inside the bold lines (drawing x 25..95 and 105..175, y 25..125 of
    // 200x150) in the editor's 1024x768 page. On the 320x470 surface the page spans x 16..304,
    // y 39..255, and the left half x 48..157, y 70..223; the brush pane covers the surface down to y 175.
    val left = Rect(128, 128, 486, 640)
    // Both rectangles are the drawing's halves scaled by 1024/200 = 768/150 = 5.12: for example 25
    // becomes 128 and 95 becomes 486.4 for the left half, and 105 becomes 537.6 and 175 becomes
    // 896 for the right.
    val right = Rect(538, 128, 896, 640)
    // Surface point (100, 185..215) falls in the left half's 48..157 by 70..223 and below the
    // pane's edge at y 175.
    drag(editor.surface, PointF(100f, 185f), PointF(100f, 215f))
    // The centre of the left area is page pixel (307, 384).
    awaitEditor(editor) { mask.inMask(left.centerX(), left.centerY()) }
    assertMask(mask, left)
    assertFalse(mask.inMask(right.centerX(), right.centerY()))
    // Page x 50 lies left of the frame, which starts at x 128, so it is outside every area.
    assertFalse(mask.inMask(50, 384))

    // A stroke in the other half moves the mask there.
    drag(editor.surface, PointF(220f, 185f), PointF(220f, 215f))
    // Surface x 220 maps to page (220 − 16) × 1024 / 288 ≈ 725, which lies inside the right half's
    // 538..896.
    awaitEditor(editor) { mask.inMask(right.centerX(), right.centerY()) }
    assertMask(mask, right)
    assertFalse(mask.inMask(left.centerX(), left.centerY()))

    editor.surface.clearMask()
    awaitEditor(editor) { !mask.inMask(right.centerX(), right.centerY()) }
    // Once cleared, the bounds cover the whole clip space, −1..1 on both axes.
    assertEquals(RectF(-1f, -1f, 1f, 1f), mask.bounds)
  }

  /** The mask's bounds (clip space, y up) are the area's, to within a page pixel. */
  private fun assertMask(mask: BitmapMaskTexture, area: Rect) {
    // The 1024x768 page maps to clip space as x/512 − 1 and 1 − y/384, with y flipped. So the
    // area's bottom gives bounds.top: for the left half, 128/512 − 1 = −0.75 and 1 − 640/384 ≈
    // −0.667.
    val bounds = mask.bounds
    assertEquals(area.left / 512f - 1, bounds.left, 0.01f)
    assertEquals(area.right / 512f - 1, bounds.right, 0.01f)
    assertEquals(1 - area.bottom / 384f, bounds.top, 0.01f)
    assertEquals(1 - area.top / 384f, bounds.bottom, 0.01f)
  }

  /** The native mask's own answer for a page pixel. */
  private fun BitmapMaskTexture.inMask(x: Int, y: Int): Boolean {
    // Reads the private nativeInstance handle and passes it to the private native_isInMask, so the
    // answer comes from the native mask rather than from its bounds.
    val instance = javaClass.getDeclaredField("nativeInstance").apply { isAccessible = true }.getLong(this)
    val isInMask = javaClass.getDeclaredMethod("native_isInMask", Long::class.java, Int::class.java, Int::class.java)
    return isInMask.apply { isAccessible = true }.invoke(this, instance, x, y) as Boolean
  }

  @Test
  fun cameraPhotoOpensInTheCropStep() {
    val home = startHome()
    openImportDialog(home).findViewById<Button>(R.id.button_secondary).performClick()
    val capture = shadowOf(home).nextStartedActivityForResult
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
    // The camera writes the photo where the app asked it to and returns no data.
    val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    // The test writes the PNG to the EXTRA_OUTPUT Uri itself, then reports RESULT_OK with no data,
    // as the camera does.
    app.contentResolver.openOutputStream(output)!!.use { out -> app.contentResolver.openInputStream(photo())!!.use { it.copyTo(out) } }
    shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null)

    val started = awaitStarted(home, ImportActivity::class.java)
    val import = Robolectric.buildActivity(ImportActivity::class.java, started).setup()
    val cropView = import.get().findViewById<CropView>(R.id.crop_view)
    await("the photo in the crop view") { cropView.drawable != null }
    // The width is the photo's own 200, so the crop view shows the unrotated picture.
    assertEquals(200, cropView.drawable.intrinsicWidth)

    // The system ends the app in the background; its saved state, written out and read back, brings
    // the crop step back with the photo.
    val saved = Bundle().also { import.pause().saveInstanceState(it).stop().destroy() }
    // Writing the bundle to a Parcel and reading it back makes every saved value go through
    // parceling.
    val parcel = Parcel.obtain().apply { writeBundle(saved); setDataPosition(0) }
    // The app's class loader lets the bundle rebuild the app's own parcelable classes.
    val restored = Robolectric.buildActivity(ImportActivity::class.java, started).setup(parcel.readBundle(app.classLoader)).get()
    val restoredCropView = restored.findViewById<CropView>(R.id.crop_view)
    await("the photo back in the crop view") { restoredCropView.drawable != null }
  }

  @Test
  fun withNoFreeImportsLeftTheDialogOffersTheUpsell() {
    val home = startHome()
    // Three imports made earlier use up the free ones.
    repeat(3) { singleton<ImportRepository>("importRepository").consume(1) }
    val dialog = openImportDialog(home)
    assertEquals("0 free imports left", dialog.findViewById<TextView>(R.id.count).text.toString())
    // With no free imports left, the camera button must be hidden.
    assertFalse(dialog.findViewById<Button>(R.id.button_secondary).isShown)
    val unlock = dialog.findViewById<Button>(R.id.button_primary)
    assertEquals("Unlock unlimited imports", unlock.text.toString())
    unlock.performClick()
    awaitStarted(home, PremiumUpsellActivity::class.java)
  }

  @Test
  fun deniedStorageAccessOffersTheAppSettings() {
    shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    val home = startHome()
    openImportDialog(home).findViewById<Button>(R.id.button_primary).performClick()
    // Dexter asks through its own screen; the user says no.
    val ask = Robolectric.buildActivity(DexterActivity::class.java, awaitStarted(home, DexterActivity::class.java)).setup().get()
    idle()
    val request = shadowOf(ask).lastRequestedPermission
    assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions.single())
    ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
    idle()

    val settings = ShadowDialog.getLatestDialog() as AlertDialog
    assertTrue(settings.isShowing)
    assertEquals("Storage access", settings.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    // The positive button must open the app's settings page.
    settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    awaitStarted(home, "the app's settings") { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
  }
}
