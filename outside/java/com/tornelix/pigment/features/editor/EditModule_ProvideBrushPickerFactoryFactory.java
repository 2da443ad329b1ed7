/*
 * Supplies a BrushPickerFactory by passing the EditActivity and a Boolean flag, each read from its
 * provider, to EditModule.provideBrushPickerFactory.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditModule_ProvideBrushPickerFactoryFactory implements Factory<BrushPickerFactory> {
  private final EditModule module;
  private final Provider<EditActivity> editActivityProvider;
  private final Provider<Boolean> isTabletProvider;

  public EditModule_ProvideBrushPickerFactoryFactory(
      EditModule module,
      Provider<EditActivity> editActivityProvider,
      Provider<Boolean> isTabletProvider) {
    this.module = module;
    this.editActivityProvider = editActivityProvider;
    this.isTabletProvider = isTabletProvider;
  }

  /**
   * Reads both providers on every call, so each factory is built from the values those providers
   * yield at that moment. A null return from the module is turned into a NullPointerException
   * rather than passed on.
   */
  @Override
  public BrushPickerFactory get() {
    return Preconditions.checkNotNull(
        module.provideBrushPickerFactory(editActivityProvider.get(), isTabletProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrushPickerFactory> create(
      EditModule module,
      Provider<EditActivity> editActivityProvider,
      Provider<Boolean> isTabletProvider) {
    return new EditModule_ProvideBrushPickerFactoryFactory(module, editActivityProvider, isTabletProvider);
  }
}
