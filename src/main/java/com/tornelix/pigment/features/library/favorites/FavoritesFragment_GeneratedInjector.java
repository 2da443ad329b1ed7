/*
 * Hilt_FavoritesFragment casts its component to this type to inject a FavoritesFragment.
 */
package com.tornelix.pigment.features.library.favorites;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
