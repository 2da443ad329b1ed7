/*
 * Shows a brush sample upsell for the brush named in the `brush_name` extra and reacts to the view
 * model's screen state. Without that extra it logs an error, opens the generic premium upsell and
 * finishes. The sample fragment is added only on first creation, and later screen changes either
 * send the user to the premium upsell or close the screen.
 */
package com.tornelix.pigment.features.upsell.brushes

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.tornelix.pigment.features.upsell.openPremiumUpsellIntent
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class BrushUpsellDialog : Hilt_BrushUpsellDialog() {

    @Inject
    lateinit var navigator: Navigator

    private val viewModel: BrushUpsellViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val brushName = intent.getStringExtra("brush_name")
        if (brushName == null) {
            Timber.e("`brush_name` is required to launch the BrushUpsellDialog.")
            startActivity(navigator.openPremiumUpsellIntent("brushes", "brushes"))
            finish()
            return
        }

        // Skipping the add on recreation avoids stacking a second fragment, because the fragment
        // manager restores the one tagged `sample`.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, BrushUpsellSampleFragment().apply {
                    arguments = bundleOf("brush_name" to brushName)
                }, "sample")
                .commit()
        }

        // A null screen falls through to the else branch and is logged as unknown.
        viewModel.screen.observe(this) { screen ->
            // Screen states by ordinal: 0 shows the sample, 1 redirects to the upsell, 2 finishes.
            when (screen?.ordinal) {
                0 -> Unit
                1 -> {
                    startActivity(navigator.openPremiumUpsellIntent("brushes", "brushes"))
                }
                2 -> {
                    finish()
                }
                else -> "Unknown state: $screen".let(Timber::w)
            }
        }
    }

}
