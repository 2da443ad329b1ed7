/*
 * Declares the Dagger AndroidInjector subcomponent for PremiumUpsellActivity, whose abstract
 * Builder lets dagger.android build the injector that fills that activity's fields.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_ContributePremiumUpsellActivity {

    public interface PremiumUpsellActivitySubcomponent extends AndroidInjector<PremiumUpsellActivity> {
        abstract class Builder extends AndroidInjector.Builder<PremiumUpsellActivity> {
        }
    }
}
