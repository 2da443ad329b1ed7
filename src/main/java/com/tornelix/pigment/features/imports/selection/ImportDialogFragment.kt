/*
 * Shows a dialog that lets the user load or take a photo to import, or unlock more imports,
 * depending on a count from ImportDialogViewModel, and then opens ImportActivity with the chosen
 * image. onCreate restores the repository's pending photoUri and observes the repository's photo
 * LiveData. Each uri emitted there starts ImportActivity with an "image_uri" extra and dismisses
 * the dialog. Loading goes through a Dexter storage-permission check and then a GET_CONTENT picker
 * with request code 2; onActivityResult posts the returned uri into mutablePhoto, which reaches
 * that observer. The injected PhotoRepository is cast to PhotoRepositoryImpl wherever photoUri,
 * mutablePhoto or takePhoto are needed.
 */
package com.tornelix.pigment.features.imports.selection

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.BasePermissionListener
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.photos.PhotoRepository
import com.tornelix.pigment.backend.photos.PhotoRepositoryImpl
import com.tornelix.pigment.features.imports.ImportActivity
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class ImportDialogFragment : Hilt_ImportDialogFragment() {

    private val importViewModel: ImportDialogViewModel by viewModels()

    @Inject lateinit var appNavigator: Navigator
    @Inject lateinit var photoRepo: PhotoRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (photoRepo as PhotoRepositoryImpl).photoUri = savedInstanceState?.getParcelable("photoUri")
        (photoRepo as PhotoRepositoryImpl).photo.observe(this, object : Observer<Uri> {
            override fun onChanged(uri: Uri) {
                activity?.let { activity ->
                    val intent = Intent(activity, ImportActivity::class.java)
                    intent.putExtra("image_uri", uri)
                    activity.startActivity(intent)
                }
                // Runs even when activity is null, so the dialog closes whether or not
                // ImportActivity could be started.
                dismiss()
            }
        })
        importViewModel.imports.observe(this, object : Observer<Int?> {
            // A null count leaves the dialog as it is; the ?: Unit gives this expression-bodied
            // onChanged its Unit result.
            override fun onChanged(imports: Int?) = imports?.let {
                // requireDialog throws if no dialog exists; the views come from
                // R.layout.dialog_import, which onCreateDialog sets.
                val view = requireDialog()
                val count = view.findViewById<TextView>(R.id.count)
                val primaryButton = view.findViewById<Button>(R.id.button_primary)
                val secondaryButton = view.findViewById<Button>(R.id.button_secondary)

                // Negative hides the count and shows both photo buttons. Zero shows the count with
                // only an unlock button leading to the upgrade screen. Positive shows the count
                // plus both photo buttons. For example, 3 shows the plural text for 3 with load
                // and take buttons, while 0 shows that text with the secondary button gone.
                if (it < 0) {
                    count.visibility = View.GONE
                    primaryButton.visibility = View.VISIBLE
                    primaryButton.text = getString(R.string.button_import_load_photo)
                    primaryButton.setOnClickListener { loadPhoto() }
                    secondaryButton.visibility = View.VISIBLE
                    secondaryButton.text = getString(R.string.button_import_take_photo)
                    secondaryButton.setOnClickListener { takePhoto() }
                } else {
                    count.visibility = View.VISIBLE
                    // The count serves both as the plural quantity selector and as the format
                    // argument.
                    count.text = resources.getQuantityString(R.plurals.dialog_import_free_imports, it, it)
                    if (it == 0) {
                        primaryButton.visibility = View.VISIBLE
                        primaryButton.text = getString(R.string.button_import_unlock)
                        primaryButton.setOnClickListener { appNavigator.showUpgrade(requireActivity()) }
                        secondaryButton.visibility = View.GONE
                    } else {
                        primaryButton.visibility = View.VISIBLE
                        primaryButton.text = getString(R.string.button_import_load_photo)
                        primaryButton.setOnClickListener { loadPhoto() }
                        secondaryButton.visibility = View.VISIBLE
                        secondaryButton.text = getString(R.string.button_import_take_photo)
                        secondaryButton.setOnClickListener { takePhoto() }
                    }
                }
            } ?: Unit
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only inflates the layout; the button texts, visibility and listeners are filled in later by
     * the imports observer.
     */
    override fun onCreateDialog(stateBundle: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(R.layout.dialog_import)
        return builder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written here so onCreate can restore it after recreation.
        outState.putParcelable("photoUri", (photoRepo as PhotoRepositoryImpl).photoUri)
    }

    internal fun loadPhoto() {
        // The result arrives in permissionListener; only a grant opens the picker.
        Dexter.withContext(requireActivity())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(permissionListener)
                .check()
    }

    internal fun takePhoto() {
        try {
            (photoRepo as PhotoRepositoryImpl).takePhoto(this)
        } catch (e: IOException) {
            // An IOException from takePhoto is reported in an error dialog, shown only while the
            // fragment is attached to an activity.
            activity?.let { activity ->
                val builder = AlertDialog.Builder(activity)
                        .setTitle(R.string.import_error_title)
                        .setMessage(R.string.import_error_message_create_file)
                        .setNeutralButton(android.R.string.ok, { dialog, _ -> dialog.dismiss() })
                builder.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val proxy = (photoRepo as PhotoRepositoryImpl)
        when {
            // Non-OK results are ignored for every request code, so a cancelled picker posts
            // nothing.
            resultCode != Activity.RESULT_OK -> {
                // no-op
            }
            // Posts the uri already held in the repository; the returned intent is not read on
            // this path.
            requestCode == 1 -> proxy.photoUri?.let { photoUri ->
                proxy.mutablePhoto.postValue(photoUri)
            }
            requestCode == 2 -> {
                // A picker result without data is logged through Timber as
                // UnsupportedPhotoPickerException, and nothing is posted.
                if (intent == null || intent.data == null) {
                    Timber.e(PhotoRepositoryImpl.UnsupportedPhotoPickerException(resultCode, intent))
                }
                intent?.data?.let { photoUri ->
                    proxy.mutablePhoto.postValue(photoUri)
                }
            }
        }

        // Runs after the when and apart from it: for request code 1 with RESULT_OK and a non-null
        // intent, one import is added through the view model's repository.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && intent != null) {
            importViewModel.importRepository.addImports(1)
        }
    }

    /**
     * Listens to the user's response to the storage permission request and handles it.
     */
    private val permissionListener = object : BasePermissionListener() {
        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            // fails fast when the repository has not been injected yet
            photoRepo
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            // Request code 2 is the one onActivityResult matches to read intent.data.
            startActivityForResult(intent, 2)
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            when {
                // Only a permanent denial shows a dialog, which opens this app's details settings
                // built from its package name; any other denial does nothing.
                response?.isPermanentlyDenied == true -> activity?.let { activity ->
                    AlertDialog.Builder(activity)
                            .setTitle(R.string.permission_external_storage_title)
                            .setMessage(R.string.permission_external_storage_message)
                            .setPositiveButton(R.string.action_settings) { dialog, _ ->
                                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                                dialog.dismiss()
                            }
                            .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
                            .show()
                }
            }
        }

        override fun onPermissionRationaleShouldBeShown(
                permission: PermissionRequest?,
                token: PermissionToken?
        ) {
            // Every way out of the rationale dialog settles the token: OK continues the request,
            // while No thanks or cancelling the dialog cancels it.
            AlertDialog.Builder(activity!!)
                    .setTitle(R.string.permission_external_storage_title)
                    .setMessage(R.string.permission_external_storage_message)
                    .setPositiveButton(R.string.ok) { _, _ -> token?.continuePermissionRequest() }
                    .setNegativeButton(R.string.no_thanks) { _, _ -> token?.cancelPermissionRequest() }
                    .setOnCancelListener { token?.cancelPermissionRequest() }
                    .show()
        }
    }
}
