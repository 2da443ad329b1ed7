/*
 * Contract the generated component is cast to for injecting PremiumUpsellActivity.
 */
package com.tornelix.pigment.features.upsell.premium;

public interface PremiumUpsellActivity_GeneratedInjector {
void injectPremiumUpsellActivity(PremiumUpsellActivity premiumUpsellActivity);
}
