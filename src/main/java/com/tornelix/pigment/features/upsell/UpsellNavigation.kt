/*
 * Top-level shortcuts that hand straight to Navigator for the premium upsell and editor intents;
 * tutorial defaults to false.
 */
package com.tornelix.pigment.features.upsell

import android.content.Intent
import com.tornelix.pigment.navigator.Navigator

fun openPremiumUpsellIntent(navigator: Navigator, srcKey: String, itemId: String): Intent =
    navigator.openPremiumUpsellIntent(srcKey, itemId)

fun createEditorIntent(navigator: Navigator, projectId: String, tutorial: Boolean = false): Intent =
    navigator.createEditorIntent(projectId, tutorial)
