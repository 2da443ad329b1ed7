/*
 * Declares the subcomponent and its abstract builder that dagger.android uses to inject the
 * members of a PhoneBrushPickerFragment instance.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.features.editor.tools.brushpicker.phone.PhoneBrushPickerFragment;

import dagger.android.AndroidInjector;

public abstract class EditFragmentModule_ContributePhoneBrushPickerDialogFragment {
  public interface PhoneBrushPickerFragmentSubcomponent extends AndroidInjector<PhoneBrushPickerFragment> {
    abstract class Builder extends AndroidInjector.Builder<PhoneBrushPickerFragment> {}
  }
}
