/*
 * Decides whether an experiment is on, letting a per-device override list in config win over the
 * experiment's plain boolean flag.
 */
package com.tornelix.pigment.store.experiment

import com.tornelix.pigment.config.Config
import com.tornelix.pigment.util.AndroidDeviceId

class ConfigExperimentStore(
    private val config: Config,
    private val deviceId: AndroidDeviceId
) : ExperimentStore {

    override fun <T : Experiment> isEnabled(experiment: T, overrideKey: String?): Boolean {

        // An explicit overrideKey replaces the real device id when looking up overrides.
        val deviceId = overrideKey
            ?: this.deviceId.deviceId

        val overrideExperimentKey = "and_experiment_" + experiment.name
        val overridesKey = "${overrideExperimentKey}_overrides"

        // For a value such as "a1:true,b2:false", device "a1" gets true; a device not listed falls
        // through to the plain flag.
        if(overridesKey in config.getKeys(overrideExperimentKey) && config.getString(overridesKey).isNotBlank()) {

            // Override string is in format <id1>:<true/false>,<id2>:<true/false>
            val overrides: Map<String, String> = config.getString(overridesKey)
                .split(",")
                .map {
                    val pairKeys = it.split(":")
                    pairKeys[0] to pairKeys[1]
                }.toMap()

            overrides[deviceId]?.let {
                return it.toBoolean()
            }
        }

        return config.getBoolean(overrideExperimentKey)
    }

}
