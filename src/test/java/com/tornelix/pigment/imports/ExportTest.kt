/*
 * Tests the export flow end to end under Robolectric with native graphics. Each test starts the
 * app process, imports a photo with the ImportSteps helpers and opens the editor. It then follows
 * each started intent by building that activity by hand from the intent. The tests cover saving
 * through the app's own share target into the MediaStoreStandIn provider, restoring a subscription
 * from the upsell so the editor exports again without watermark textures, and refusing storage
 * access. BillingClient.testPurchases is shared across tests, so it is emptied both before and
 * after each one.
 */
package com.tornelix.pigment.imports

import android.Manifest
import android.content.Intent
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tornelix.pigment.AppModule
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import android.widget.ImageView
import android.view.View
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.export.ExportActivity
import com.tornelix.pigment.features.export.SaveToDiskActivity
import com.tornelix.pigment.startAppProcess
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics gives bitmaps real pixels, so the preview, the exported bytes and the saved file
 * all have content to compare.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {

  /**
   * A getter, so each use reads the current test's application instead of one captured when the
   * class was built.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  @Before
  fun startProcess() {
    // Emptied before startAppProcess so the app starts with no purchase left from an earlier test.
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  /**
   * Emptied again so the purchase the subscription test sets doesn't reach whatever runs next.
   */
  @After
  fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun theExportScreenPreviewsThePictureAndSavesItToTheDevice() {
    // Registers MediaStoreStandIn under the MediaStore authority, so the save activity's insert
    // lands in its rows and files, which the end of the test reads back.
    val mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    // Granted here so the save activity copies straight away; the third test denies it to reach
    // the rationale dialog.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val editor = openEditor(importPhoto())
    shadowOf(editor).clickMenuItem(R.id.export)
    val export = launch<ExportActivity>(awaitStarted(editor, ExportActivity::class.java))
    // await runs the main looper in 100 ms steps for up to 300 rounds until the image view holds a
    // drawable.
    await("the preview") { export.findViewById<ImageView>(R.id.image).drawable != null }
    // Not subscribed: the screen offers to remove the watermark.
    assertTrue(export.findViewById<View>(R.id.subscribe).isShown)

    export.findViewById<View>(R.id.share).performClick()
    // The share click starts an intent that wraps the one to send in EXTRA_INTENT; that inner
    // intent is what the targets resolve.
    val send = shadowOf(export).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    // Of the share targets, the user picks the app's own "save to device".
    val target = app.packageManager.queryIntentActivities(send, 0).single { it.activityInfo.packageName == app.packageName }
    assertEquals(SaveToDiskActivity::class.java.name, target.activityInfo.name)
    // The test starts the picked target itself, with a copy of the send intent aimed at its class,
    // as the system would after the user's choice.
    val save = Robolectric.buildActivity(SaveToDiskActivity::class.java, Intent(send).setClassName(app, target.activityInfo.name)).setup().get()
    // The save activity finishes only once its copy is done, so the row is read after that.
    await("the copy") { save.isFinishing }

    // single() fails the test unless exactly one row was inserted.
    val (row, values) = mediaStore.rows.entries.single()
    assertEquals("Pictures/Pigment/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    assertEquals(0, values.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
    // The bytes the export handed out under EXTRA_STREAM must equal the row's file byte for byte.
    val exported = app.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes() }
    assertArrayEquals(exported, mediaStore.file(row).readBytes())
  }

  @Test
  fun subscribingFromTheExportScreenExportsAgainWithoutTheWatermark() {
    val editor = openEditor(importPhoto())
    shadowOf(editor).clickMenuItem(R.id.export)
    val exportIntent = awaitStarted(editor, ExportActivity::class.java)
    // Checked before subscribing, so the later isEmpty shows the subscription removed the
    // watermark.
    assertTrue(editor.surface.renderer.watermarkTextures.isNotEmpty())
    val export = launch<ExportActivity>(exportIntent)
    export.findViewById<View>(R.id.subscribe).performClick()
    val upsell = launch<PremiumUpsellActivity>(awaitStarted(export, PremiumUpsellActivity::class.java))
    // The store (which sells nothing here) has a subscription of the user's; they restore it.
    val sku = AppModule.skuProvider(AppModule.config()).yearlySku()
    // The store returns this purchase under the SUBS type; the JSON names the yearly SKU from the
    // app's config and carries a token, the current time and acknowledged true.
    BillingClient.testPurchases[BillingClient.SkuType.SUBS] = listOf(Purchase(
        """{"productId":"$sku","purchaseToken":"t","purchaseTime":${System.currentTimeMillis()},"acknowledged":true}""", "signature"))
    upsell.findViewById<View>(R.id.restore).performClick()

    await("the export screen to close") { export.isFinishing }
    // The activities are built separately, so the export screen's result code is handed to the
    // editor by hand.
    shadowOf(editor).receiveResult(exportIntent, shadowOf(export).resultCode, null)
    // The editor answers the result by starting the export again; by then its renderer holds no
    // watermark textures.
    awaitStarted(editor, ExportActivity::class.java)
    assertTrue(editor.surface.renderer.watermarkTextures.isEmpty())
  }

  @Test
  fun savingWithoutStorageAccessAsksForItAndOnRefusalPointsToTheSettings() {
    shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // No export here: the send intent is built directly with a JPEG type and the test photo.
    val send = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo())
    val target = app.packageManager.queryIntentActivities(send, 0).single { it.activityInfo.packageName == app.packageName }
    val save = Robolectric.buildActivity(SaveToDiskActivity::class.java, Intent(send).setClassName(app, target.activityInfo.name)).setup().get()
    // With the permission denied, the activity asks for it during setup, and the test answers as a
    // refusing user.
    val request = shadowOf(save).lastRequestedPermission
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
    save.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

    val rationale = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals("Storage access is needed to save the picture to your device.",
        rationale.findViewById<TextView>(android.R.id.message)!!.text.toString())
    rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // The positive button must open the app's settings page and also finish the save activity.
    awaitStarted(save, "the app's settings") { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
    assertTrue(save.isFinishing)
  }

  /**
   * Waits for the renderer's tiled canvas, so the tests click export only after the editor's
   * canvas exists.
   */
  private fun openEditor(intent: Intent): EditActivity {
    val editor = launch<EditActivity>(intent)
    await("the editor's canvas") { editor.surface.renderer.tiledCanvas != null }
    return editor
  }
}
