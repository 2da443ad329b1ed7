/*
 * Declares a Dagger AndroidInjector subcomponent for CategoryListFragment. Its abstract Builder
 * takes the fragment instance to inject.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.library.CategoryListFragment;

import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule_ContributeCategoryListFragment {
  public interface CategoryListFragmentSubcomponent extends AndroidInjector<CategoryListFragment> {
    abstract class Builder extends AndroidInjector.Builder<CategoryListFragment> {}
  }
}
