/*
 * Click listener for the import dialog, chosen by construction id: ids 0 and 3 load a photo, ids 1
 * and 4 take one, and id 2 opens the premium upsell.
 */
package com.tornelix.pigment.features.imports.selection

import android.view.View
import com.tornelix.pigment.features.upsell.openPremiumUpsellIntent
import com.tornelix.pigment.navigator.Navigator

public final class ImportDialogClickListener public constructor(private val id: Int, private val fragment: ImportDialogFragment) : Any(), View.OnClickListener {
    public override fun onClick(v: View) {
        when(id) {
            0 -> fragment.loadPhoto()
            1 -> fragment.takePhoto()
            // When the fragment has no activity the click does nothing.
            2 -> if(fragment.activity != null) {
                val appNavigator: Navigator = fragment.appNavigator
                // The upsell result returns to this fragment with request code 1.
                fragment.startActivityForResult(appNavigator.openPremiumUpsellIntent("import", "import"), 1)
            }
            3 -> fragment.loadPhoto()
            4 -> fragment.takePhoto()
            else -> throw NullPointerException()
        }
    }
}
