package com.tornelix.pigment.viewmodel;

import android.arch.lifecycle.ViewModelProvider;

/**
 * Interface for a view (e.g. activity) that has a view model factory
 */
public interface HasViewModelFactory {
    /**
     * Implementers return the factory their ViewModels are built from.
     */
    ViewModelProvider.Factory getViewModelFactory();
}
