package com.tornelix.pigment;

import com.tornelix.pigment.analytics.InstallReferrerReceiver_GeneratedInjector;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A component whose lifetime is the life of the application.
 */
public abstract class PigmentApp_HiltComponents$SingletonC implements PigmentApp_GeneratedInjector,
    InstallReferrerReceiver_GeneratedInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
}
