/*
 * Declares a Dagger AndroidInjector subcomponent for FavoritesFragment. Its abstract Builder takes
 * the fragment to inject.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.favorites.FavoritesFragment;

import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule_ContributeFavoritesFragment {
  public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesFragment> {
    abstract class Builder extends AndroidInjector.Builder<FavoritesFragment> {}
  }
}
