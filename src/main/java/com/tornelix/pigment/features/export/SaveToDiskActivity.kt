/*
 * Activity that receives content through its intent and writes it to shared storage under a folder
 * name, asking for write-storage permission first when it is missing. onCreate reads the
 * EXTRA_STREAM and EXTRA_TITLE extras into uri and folderName, and onRequestPermissionsResult
 * reuses both, so it depends on onCreate having set them. Once permission is held, copyFile shows
 * a progress dialog and hands the work to a copy delegate chosen by API level. Errors and refused
 * permissions end in dialogs whose buttons close the activity.
 */
package com.tornelix.pigment.features.export

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.ProgressDialog
import timber.log.Timber

class SaveToDiskActivity : AppCompatActivity() {

  /**
   * Set only when the intent has EXTRA_STREAM; a permission request is only made from copyFile,
   * which runs after this is assigned.
   */
  lateinit var uri: Uri
  lateinit var folderName: String

  companion object {
    const val REQUEST_CODE = 1
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Without EXTRA_TITLE, the application label is used, and "Files" if that label is null.
    folderName = if (intent.hasExtra(Intent.EXTRA_TITLE)) {
      intent.getStringExtra(Intent.EXTRA_TITLE)
    } else {
      packageManager.getApplicationLabel(applicationInfo)?.toString() ?: "Files"
    }

    if (intent.hasExtra(Intent.EXTRA_STREAM)) {
      uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
      copyFile(uri, folderName)
    } else {
      Timber.e("Missing uri in intent.")
      val message = getString(R.string.save_to_disk_missing_uri)
      showError(message)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    when (requestCode) {
      REQUEST_CODE -> {
        // An empty grantResults counts as a denial, so the user is sent the rationale with a
        // settings button.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // permission was granted, yay!
          copyFile(uri, folderName)
        } else {
          // permission denied
          showRationale(showSettingsButton = true) { finish() }
        }
        return
      }
      else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  @SuppressLint("InflateParams")
  fun copyFile(uri: Uri, folderName: String) {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
      != PackageManager.PERMISSION_GRANTED) {
      // Should we show an explanation?
      if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showRationale(showSettingsButton = false) {
          ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
        }
      } else {
        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
      }
    } else {
      // Taken before the dialog is shown so the time the spinner has been visible can be measured
      // below.
      val enterTime = System.currentTimeMillis()
      val themeValue = TypedValue()
      theme.resolveAttribute(R.attr.alertDialogTheme, themeValue, true)
      val dialog = ProgressDialog(this, themeValue.resourceId).apply {
        val view = LayoutInflater.from(this@SaveToDiskActivity).inflate(R.layout.dialog_progress, null)
        view.findViewById<TextView>(R.id.message)?.setText(R.string.save_to_disk_message)
        setView(view)
        setCancelable(true)
      }

      dialog.show()

      // API levels below 29 use DefaultFileCopyDelegate, and 29 and above use
      // Api29FileCopyDelegate.
      val fileCopyDelegate = if (Build.VERSION.SDK_INT < 29) DefaultFileCopyDelegate(this) else Api29FileCopyDelegate(this)

      // If the error callback has set this by the time dismissDialog runs, the activity stays
      // open, and the error dialog's OK button closes it instead.
      var copyFailed = false
      fileCopyDelegate.copyFile(uri, folderName) {
        // error callback
        copyFailed = true
        showError(it)
      }

      val dismissDialog = {
        dialog.dismiss()
        if (!copyFailed) finish()
      }

      // Ensure the dialog is visible for at least 1 second
      val dialogShowTime = System.currentTimeMillis() - enterTime
      val minSpinnerTime = 1000L
      if (dialogShowTime < minSpinnerTime) {
        // For example, a copy that took 300 ms posts the dismissal 700 ms later, while one that
        // took 1200 ms dismisses at once.
        val pause = minSpinnerTime - dialogShowTime
        Handler().postDelayed({ dismissDialog() }, pause)
      } else {
        dismissDialog()
      }
    }
  }

  /**
   * By default, pressing OK finishes the activity, so every error shown from onCreate or the copy
   * ends the screen.
   */
  private fun showError(message: String, success: () -> Unit = { finish() }) {
    val builder = AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { di, _ ->
          di.dismiss()
          success()
        }

    builder.show()
  }

  fun showRationale(showSettingsButton: Boolean, onOk: () -> Unit) {
    AlertDialog.Builder(this)
      .setMessage(R.string.save_to_disk_rationale)
      .setNegativeButton(android.R.string.cancel) { di, _ ->
        di.dismiss()
        finish()
      }
      .apply {
        // The settings variant opens this app's details page and finishes; the plain variant hands
        // control back through onOk.
        if (showSettingsButton) {
          setPositiveButton(R.string.action_settings) { _, _ ->
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            finish()
          }
        } else {
          setPositiveButton(android.R.string.ok) { di, _ ->
            di.dismiss()
            onOk()
          }
        }
      }
      .show()
  }
}
