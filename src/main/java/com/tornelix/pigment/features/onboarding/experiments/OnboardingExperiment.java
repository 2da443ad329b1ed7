/*
 * Singleton Experiment whose only data is the fixed name "onboarding", returned by getName.
 */
package com.tornelix.pigment.features.onboarding.experiments;

import com.tornelix.pigment.store.experiment.Experiment;

public final class OnboardingExperiment implements Experiment {
    public static final OnboardingExperiment INSTANCE = new OnboardingExperiment();

    @Override // com.tornelix.pigment.store.experiment.Experiment
    public String getName() {
        return "onboarding";
    }
}
