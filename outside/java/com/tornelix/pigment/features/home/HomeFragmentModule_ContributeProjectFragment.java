/*
 * Declares a Dagger AndroidInjector subcomponent for ProjectFragment. Its abstract Builder takes
 * the fragment to inject.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.projects.ProjectFragment;

import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule_ContributeProjectFragment {
  public interface ProjectFragmentSubcomponent extends AndroidInjector<ProjectFragment> {
    abstract class Builder extends AndroidInjector.Builder<ProjectFragment> {}
  }
}
