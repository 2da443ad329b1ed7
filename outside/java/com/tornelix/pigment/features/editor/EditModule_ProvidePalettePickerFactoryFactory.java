/*
 * Supplies a PalettePickerFactory by passing the EditActivity and a Boolean flag, read from their
 * providers, to EditModule.providePalettePickerFactory.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditModule_ProvidePalettePickerFactoryFactory implements Factory<PalettePickerFactory> {
  private final EditModule module;
  private final Provider<EditActivity> editActivityProvider;
  private final Provider<Boolean> isTabletProvider;

  public EditModule_ProvidePalettePickerFactoryFactory(
      EditModule module,
      Provider<EditActivity> editActivityProvider,
      Provider<Boolean> isTabletProvider) {
    this.module = module;
    this.editActivityProvider = editActivityProvider;
    this.isTabletProvider = isTabletProvider;
  }

  /**
   * Both providers are read on every call, the activity first, and the module method runs each
   * time. A null result becomes a NullPointerException with the message below rather than a null
   * factory.
   */
  @Override
  public PalettePickerFactory get() {
    return Preconditions.checkNotNull(
        module.providePalettePickerFactory(editActivityProvider.get(), isTabletProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PalettePickerFactory> create(
      EditModule module,
      Provider<EditActivity> editActivityProvider,
      Provider<Boolean> isTabletProvider) {
    return new EditModule_ProvidePalettePickerFactoryFactory(module, editActivityProvider, isTabletProvider);
  }
}
