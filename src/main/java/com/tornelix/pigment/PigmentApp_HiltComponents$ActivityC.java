package com.tornelix.pigment;

import com.tornelix.pigment.features.about.AboutActivity_GeneratedInjector;
import com.tornelix.pigment.features.consumable.ConsumableListActivity_GeneratedInjector;
import com.tornelix.pigment.features.editor.EditActivity_GeneratedInjector;
import com.tornelix.pigment.features.export.ExportActivity_GeneratedInjector;
import com.tornelix.pigment.features.imports.ImportActivity_GeneratedInjector;
import com.tornelix.pigment.features.library.HomeActivity_GeneratedInjector;
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity_GeneratedInjector;
import com.tornelix.pigment.features.rewardedunlock.RewardedUnlockActivity_GeneratedInjector;
import com.tornelix.pigment.features.splash.SplashActivity_GeneratedInjector;
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog_GeneratedInjector;
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellActivity_GeneratedInjector;
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity_GeneratedInjector;
import com.tornelix.pigment.features.whatsnew.WhatsNewDialog_GeneratedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the activity.
 */
public abstract class PigmentApp_HiltComponents$ActivityC implements AboutActivity_GeneratedInjector,
    ConsumableListActivity_GeneratedInjector,
    EditActivity_GeneratedInjector,
    ExportActivity_GeneratedInjector,
    ImportActivity_GeneratedInjector,
    HomeActivity_GeneratedInjector,
    PagePickerActivity_GeneratedInjector,
    RewardedUnlockActivity_GeneratedInjector,
    SplashActivity_GeneratedInjector,
    BrushUpsellDialog_GeneratedInjector,
    LaunchUpsellActivity_GeneratedInjector,
    PremiumUpsellActivity_GeneratedInjector,
    WhatsNewDialog_GeneratedInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ActivityComponent,
    GeneratedComponent {
}
