/*
 * Starts the system camera so it saves a photo into a temporary JPEG that the app owns, and
 * exposes `mutablePhoto` to observers as read-only `LiveData`. `takePhoto` creates an `imports`
 * directory and a temp file on the first call. It shares that file through a `FileProvider`
 * content URI, stores the URI in `photoUri`, and launches the capture intent from the given
 * fragment. The nested exception carries a picker result code and intent for reporting.
 */
package com.tornelix.pigment.backend.photos

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.IOException
import timber.log.Timber

class PhotoRepositoryImpl : PhotoRepository {

    val mutablePhoto = MutableLiveData<Uri>()
    /**
     * Created on the first `takePhoto` call and then kept, so every later capture writes over the
     * same file.
     */
    private var imageFile: File? = null
    var photoUri: Uri? = null

    override fun getPhoto(): LiveData<Uri> = mutablePhoto

    override fun takePhoto(fragment: Fragment) {
        // When the fragment is not attached to an activity, the method returns without creating a
        // file or launching anything.
        val activity = fragment.activity ?: return
        if (imageFile == null) {
            try {
                val files = activity.getExternalFilesDirs(null)
                // `firstOrNull` plus the elvis falls back to internal `filesDir` when the array is
                // empty or its first entry is null.
                var fileDir = files.firstOrNull() ?: activity.filesDir
                val importDir = File(fileDir, "imports")
                if (!importDir.exists()) {
                    importDir.mkdirs()
                }

                imageFile = File.createTempFile("import", ".jpg", importDir)
            } catch (ex: IOException) {
                // When the external location fails, the same steps are retried on internal
                // storage; if that also throws, the error is logged and rethrown to the caller.
                try {
                    var fileDir = activity.filesDir
                    val importDir = File(fileDir, "imports")
                    if (!importDir.exists()) {
                        importDir.mkdirs()
                    }

                    imageFile = File.createTempFile("import", ".jpg", importDir)
                } catch (ex: IOException) {
                    Timber.e(ex, "Failed to create local temp file.")
                    throw ex
                }
            }
        }

        // `getUriForFile` throws `IllegalArgumentException` unless a `FileProvider` with this
        // authority is registered and covers the `imports` path.
        val authority = activity.applicationContext.packageName + ".files"
        photoUri = FileProvider.getUriForFile(activity, authority, imageFile!!)

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // Request code 1 is what the fragment's result callback receives for this capture.
        fragment.startActivityForResult(cameraIntent, 1)
    }

    /**
     * `message` combines the result code and the intent's `toString` so both show up in logs.
     */
    @Keep
    class UnsupportedPhotoPickerException(val resultCode: Int, val data: Intent?) : Exception() {
        override val message: String
            get() = "Unknown return value from image picker: resultCode: $resultCode, purchase: $data"
    }
}
