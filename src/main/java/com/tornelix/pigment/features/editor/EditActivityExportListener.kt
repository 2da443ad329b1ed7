/*
 * Receives the surface's export results. On success the file is wrapped in a content URI and
 * attached to an ExportActivity intent. That intent is launched after an interstitial through
 * EditActivityExportComplete, and any loading dialog is closed. On failure the error is logged and
 * an OK-only alert is shown.
 */
package com.tornelix.pigment.features.editor

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.tornelix.pigment.R
import com.tornelix.pigment.ads.InterstitialFragment
import com.tornelix.pigment.features.export.ExportActivity
import com.tornelix.pigment.navigator.AppNavigator

import android.content.Intent

import java.io.File

import timber.log.Timber

class EditActivityExportListener(val editActivity: EditActivity) : EditSurface.OnExportListener {
    override fun onExportComplete(file: File) {
        // The authority is the package name plus ".files", and it must match a FileProvider the
        // app declares, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(editActivity, editActivity.applicationContext.packageName + ".files", file)
        val intent = Intent((editActivity.navigator as AppNavigator).app, ExportActivity::class.java)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        InterstitialFragment.get(editActivity).showThen(EditActivityExportComplete(this, intent))
        // The dismissal runs at once, not after the ad, and nulling the field prevents a second
        // dismiss.
        if (editActivity.loading != null) {
            editActivity.loading!!.dismiss()
            editActivity.loading = null
        }
    }

    override fun onExportFailed(error: Throwable) {
        Timber.e(error, "Export failed")
        val dialog = AlertDialog.Builder(editActivity)
        dialog.setTitle(R.string.error_title)
        dialog.setMessage(R.string.error_exporting)
        dialog.setPositiveButton(android.R.string.ok, EditActivityExportFailedListener).show()
    }
}
