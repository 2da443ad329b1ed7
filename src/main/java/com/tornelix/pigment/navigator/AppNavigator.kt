/*
 * Builds the Intents that open the app's screens: the launch entry point, the editor, the brush
 * upsell dialog and the premium upsell. A launch intent starts as a HomeActivity intent carrying
 * the caller's action, data and extras. It then passes through an ordered list of wrappers that
 * may redirect it, and the first wrapper to return a non-null Intent decides where the app opens.
 */
package com.tornelix.pigment.navigator

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.onboarding.OnboardingIntentWrapper
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellIntentWrapper
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.features.whatsnew.WhatsNewManager
import com.tornelix.pigment.store.experiment.ExperimentStore

class AppNavigator(
    val app: Application,
    private val experiments: ExperimentStore,
    launchUpsellIntentWrapper: LaunchUpsellIntentWrapper,
    onboardingIntentWrapper: OnboardingIntentWrapper,
    private val whatsNewManager: WhatsNewManager
) : Navigator {

    /**
     * Order sets priority: onboarding, then what's-new, then launch upsell. The sequence is lazy,
     * so wrappers after the winner are never asked. The identity wrapper sits last and always
     * returns the intent, so first() always finds a result.
     */
    private val intentWrappers = listOf(
        onboardingIntentWrapper,
        whatsNewManager,
        launchUpsellIntentWrapper,
        // Identity wrapper: passes the intent through unchanged
        IntentWrapper { it }
    )

    override fun createLaunchIntent(action: String?, uri: Uri?, extras: Bundle?): Intent {
        val launchIntent = Intent(app, HomeActivity::class.java).also {
            it.action = action
            it.data = uri
            // Extras are copied only when a Bundle is given; a null Bundle leaves the intent
            // without extras.
            extras?.let(it::putExtras)
        }
        // The first wrapper that takes the intent decides where the app opens.
        return intentWrappers.asSequence().mapNotNull(WrapLaunchIntent(launchIntent)).first()
    }

    override fun createBrushUpsellIntent(brushName: String): Intent {
        return Intent(app, BrushUpsellDialog::class.java).also {
            it.putExtra("brush_name", brushName)
        }
    }

    override fun createEditorIntent(projectId: String, tutorial: Boolean): Intent {
        return Intent(app, EditActivity::class.java).also {
            it.action = Intent.ACTION_EDIT
            it.putExtra("project_id", projectId)
            it.putExtra("tutorial", tutorial)
        }
    }

    override fun openPremiumUpsellIntent(
        srcKey: String,
        itemId: String,
        sourceTime: Long
    ): Intent {
        return PremiumUpsellActivity.createIntent(app, srcKey, itemId, sourceTime)
    }

    override fun showUpgrade(activity: Activity) {
        activity.startActivity(openPremiumUpsellIntent("import", "import"))
    }
}
