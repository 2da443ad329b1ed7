/*
 * Dagger component that fills a DailyRewardDialog.Deps holder. RewardRepository comes from this
 * module as a LocalRewardRepository built from preferences, config and strings, while the other
 * bindings must come from AppComponent.
 */
package com.tornelix.pigment.features.dailyreward

import android.content.SharedPreferences
import com.tornelix.pigment.data.StringProvider
import com.tornelix.pigment.data.config.Config
import com.tornelix.pigment.data.reward.LocalRewardRepository
import com.tornelix.pigment.data.reward.RewardRepository
import com.tornelix.pigment.injection.AppComponent
import dagger.Component
import dagger.Provides

@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(DailyRewardComponent.Module::class)
)
interface DailyRewardComponent {

    fun inject(dialog: DailyRewardDialog.Deps)

    @dagger.Module
    class Module {

        // The provider has no scope, so each injection builds a new repository instance.
        @Provides
        fun provideRewardRepo(
            prefs: SharedPreferences,
            config: Config,
            stringProvider: StringProvider
        ): RewardRepository = LocalRewardRepository(prefs, config, stringProvider)

    }

}
