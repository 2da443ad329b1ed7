/*
 * Declares the subcomponent and its abstract builder that dagger.android uses to inject the
 * members of a PalettePickerFragment instance.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFragment;

import dagger.android.AndroidInjector;

public abstract class EditFragmentModule_ContributePalettePickerFragment {
  public interface PalettePickerFragmentSubcomponent extends AndroidInjector<PalettePickerFragment> {
    abstract class Builder extends AndroidInjector.Builder<PalettePickerFragment> {}
  }
}
