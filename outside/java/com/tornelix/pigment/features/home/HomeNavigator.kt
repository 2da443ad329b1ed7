/*
 * Starts the home screen's follow-on flows from the FragmentActivity it was given. It can open the
 * image-adjust import screen for a chosen URI, show the import-selection dialog, or launch the
 * premium upsell. Each call works directly on that activity, so it must run while the activity can
 * start activities and commit fragment transactions.
 */
package com.tornelix.pigment.features.home

import android.net.Uri
import android.support.v4.app.FragmentActivity

import com.tornelix.pigment.data.config.Config
import com.tornelix.pigment.data.imports.ImportRepository
import com.tornelix.pigment.features.imports.ImportActivity
import com.tornelix.pigment.features.imports.selection.ImportDialogFragment
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity

import javax.inject.Inject

open class HomeNavigator @Inject constructor(
    open val homeActivity: FragmentActivity,
    private val importRepository: ImportRepository,
    private val config: Config
) {
  open fun navigateToAdjustImage(uri: Uri) {
    // The URI is passed to ImportActivity through the intent built by its createIntent.
    homeActivity.startActivity(ImportActivity.createIntent(homeActivity, uri))
  }

  open fun showImportDialog() {
    val fragmentManager = homeActivity.supportFragmentManager
    val transaction = fragmentManager.beginTransaction()
    // Drop any dialog still showing before adding a new one under the same tag
    fragmentManager.findFragmentByTag("import_dialog")?.let {
      transaction.remove(it)
    }
    // show(transaction, tag) adds the dialog and commits the same transaction, so removing the old
    // dialog and adding the new one happen in one commit.
    ImportDialogFragment().show(transaction, "import_dialog")
  }

  open fun showImportUpsell() {
    // The fixed key "import" goes into the upsell intent.
    homeActivity.startActivity(PremiumUpsellActivity.createIntent(homeActivity, "import"))
  }
}
