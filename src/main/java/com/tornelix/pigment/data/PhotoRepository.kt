/*
 * Starts either a camera capture into a freshly made temp JPEG or a content picker from a
 * fragment, and publishes the chosen image's Uri through a LiveData. takePhoto has
 * tryCreateImageFile make the file and store it in imageFile, turns it into a FileProvider Uri
 * kept in photoUri, then starts the capture. loadPhoto only starts the picker. The host must pass
 * its onActivityResult calls to this class, which matches the request code and posts either the
 * stored camera Uri or the picker's returned Uri. The pending camera Uri lives in this instance,
 * so the same instance must receive the result.
 */
package com.tornelix.pigment.data

import android.app.Activity
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.support.annotation.Keep
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import com.tornelix.pigment.R
import java.io.File
import java.io.IOException
import timber.log.Timber

class PhotoRepository {

    /**
     * Request codes tell the two flows apart when the result comes back through onActivityResult.
     */
    private val RC_TAKE_PHOTO = 1
    private val RC_CHOOSE_PHOTO = 2

    /**
     * Written only by tryCreateImageFile; takePhoto clears it first so a failed creation leaves
     * null instead of an older file.
     */
    private var imageFile: File? = null
    private var photoUri: Uri? = null

    private val mutablePhoto = MutableLiveData<Uri>()

    val photo: LiveData<Uri> = mutablePhoto

    private fun tryCreateImageFile(activity: Activity) {
        try {
            // firstOrNull gives null for an empty array or a null first entry, and either case
            // falls back to internal filesDir.
            val externalFilesDir = ContextCompat.getExternalFilesDirs(activity, null).firstOrNull() ?: activity.filesDir
            val dir = File(externalFilesDir, "imports")
            if (!dir.exists()) dir.mkdirs()
            // createTempFile puts random characters between "import" and ".jpg", so each capture
            // gets a new file.
            imageFile = File.createTempFile("import", ".jpg", dir)
        } catch (e: IOException) {
            // Fall back to internal storage when external storage can't be used
            try {
                val dir = File(activity.filesDir, "imports")
                if (!dir.exists()) dir.mkdirs()
                imageFile = File.createTempFile("import", ".jpg", dir)
            } catch (e: IOException) {
                Timber.e(e, "Failed to create local temp file.")
                // Both attempts failed, so imageFile stays null and takePhoto returns without
                // launching the camera.
                AlertDialog.Builder(activity)
                        .setTitle(R.string.tank_tech_issues_failed_photo_title)
                        .setMessage(R.string.tank_tech_issues_failed_photo_body)
                        .setNeutralButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
            }
        }
    }

    fun loadPhoto(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        fragment.startActivityForResult(intent, RC_CHOOSE_PHOTO)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return false
        when (requestCode) {
            RC_TAKE_PHOTO -> {
                // The camera writes into the EXTRA_OUTPUT Uri, so the intent data is not read
                // here; postValue can be called from any thread.
                photoUri?.let { mutablePhoto.postValue(it) }
                return true
            }
            RC_CHOOSE_PHOTO -> {
                // A missing Uri is only logged; the result still counts as handled and nothing is
                // posted.
                if (data == null || data.data == null) {
                    Timber.e(UnsupportedPhotoPickerException(resultCode, data))
                }
                data?.data?.let { mutablePhoto.postValue(it) }
                return true
            }
            else -> return false
        }
    }

    fun takePhoto(fragment: Fragment) {
        val activity = fragment.activity ?: return
        // Create the File where the photo should go
        imageFile = null
        tryCreateImageFile(activity)
        val file = imageFile ?: return
        // getUriForFile throws unless this authority matches a FileProvider configured for the
        // app.
        photoUri = FileProvider.getUriForFile(activity, "${activity.application.packageName}.files", file)
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also {
            it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            fragment.startActivityForResult(it, RC_TAKE_PHOTO)
        }
    }

    @Keep
    private class UnsupportedPhotoPickerException(val resultCode: Int, val data: Intent?) : Exception() {
        override val message: String? get() = "Unknown return value from image picker: resultCode: $resultCode, purchase: $data"
    }
}
