/*
 * Declares a Dagger AndroidInjector subcomponent for LibraryFragment. Its abstract Builder takes
 * the fragment to inject.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.library.LibraryFragment;

import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule_ContributeLibraryFragment {
  public interface LibraryFragmentSubcomponent extends AndroidInjector<LibraryFragment> {
    abstract class Builder extends AndroidInjector.Builder<LibraryFragment> {}
  }
}
