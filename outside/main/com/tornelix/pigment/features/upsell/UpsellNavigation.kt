package com.tornelix.pigment.features.upsell

import android.content.Intent
import com.tornelix.pigment.navigator.Navigator
import com.tornelix.pigment.store.experiment.Experiment
import com.tornelix.pigment.store.experiment.ExperimentStore

fun openPremiumUpsellIntent(navigator: Navigator, srcKey: String, itemId: String): Intent =
    navigator.openPremiumUpsellIntent(srcKey, itemId)

fun createEditorIntent(navigator: Navigator, projectId: String, tutorial: Boolean = false): Intent =
    navigator.createEditorIntent(projectId, tutorial)

/**
 * Checks the experiment without a variant override.
 */
fun <T : Experiment> ExperimentStore.isEnabled(experiment: T): Boolean =
    isEnabled(experiment, null)
