/*
 * Contract the generated component is cast to for injecting LaunchUpsellActivity.
 */
package com.tornelix.pigment.features.upsell.launch;

public interface LaunchUpsellActivity_GeneratedInjector {
void injectLaunchUpsellActivity(LaunchUpsellActivity launchUpsellActivity);
}
