/*
 * Declares the subcomponent and its abstract builder that dagger.android uses to inject the
 * members of a TabletBrushPickerFragment instance.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.features.editor.tools.brushpicker.tablet.TabletBrushPickerFragment;

import dagger.android.AndroidInjector;

public abstract class EditFragmentModule_ContributeTabletBrushPickerDialogFragment {
  public interface TabletBrushPickerFragmentSubcomponent extends AndroidInjector<TabletBrushPickerFragment> {
    abstract class Builder extends AndroidInjector.Builder<TabletBrushPickerFragment> {}
  }
}
