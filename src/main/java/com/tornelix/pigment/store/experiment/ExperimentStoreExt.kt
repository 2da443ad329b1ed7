package com.tornelix.pigment.store.experiment

/**
 * Checks the experiment without a variant override.
 */
fun <T : Experiment> ExperimentStore.isEnabled(experiment: T): Boolean =
    isEnabled(experiment, null)
