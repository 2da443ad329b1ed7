/*
 * Supplies a BrushRepository built by EditModule.provideBrushRepo from the Application, a
 * SharedPreferences instance and a Boolean flag, each read from its own provider.
 */
package com.tornelix.pigment.features.editor;

import android.app.Application;
import android.content.SharedPreferences;

import com.tornelix.pigment.features.editor.brushes.BrushRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no repository itself; every get call returns whatever the module produces from fresh
 * provider values.
 */
public final class EditModule_ProvideBrushRepoFactory implements Factory<BrushRepository> {
  private final EditModule module;
  private final Provider<Application> appProvider;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<Boolean> isTabletProvider;

  public EditModule_ProvideBrushRepoFactory(
      EditModule module,
      Provider<Application> appProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Boolean> isTabletProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.isTabletProvider = isTabletProvider;
  }

  /**
   * The three providers are read left to right before the module runs, so one that throws keeps
   * the module from being called. A null from the module becomes a NullPointerException.
   */
  @Override
  public BrushRepository get() {
    return Preconditions.checkNotNull(
        module.provideBrushRepo(appProvider.get(), prefsProvider.get(), isTabletProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrushRepository> create(
      EditModule module,
      Provider<Application> appProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Boolean> isTabletProvider) {
    return new EditModule_ProvideBrushRepoFactory(module, appProvider, prefsProvider, isTabletProvider);
  }
}
