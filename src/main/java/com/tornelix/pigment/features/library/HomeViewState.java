/*
 * Immutable value holding three home-screen flags. equals, hashCode and toString all use every
 * field, so two states with the same flags compare equal and hash alike.
 */
package com.tornelix.pigment.features.library;

public final class HomeViewState {

  public final boolean showUpsell;
  public final boolean showSearch;
  public final boolean hasFavoriteBooks;

  public HomeViewState(boolean showUpsell, boolean showSearch, boolean hasFavoriteBooks) {
    this.showUpsell = showUpsell;
    this.showSearch = showSearch;
    this.hasFavoriteBooks = hasFavoriteBooks;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The instanceof test also rejects null, so equals(null) returns false.
    if (o instanceof HomeViewState) {
      HomeViewState state = (HomeViewState) o;
      return showUpsell == state.showUpsell
          && showSearch == state.showSearch
          && hasFavoriteBooks == state.hasFavoriteBooks;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each flag maps to 0 or 1 and is folded in with multiplier 31. For example, (true, false,
    // true) gives 1, then 31, then 962.
    int result = (showUpsell ? 1 : 0);
    result = 31 * result + (showSearch ? 1 : 0);
    result = 31 * result + (hasFavoriteBooks ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomeViewState(showUpsell=" + showUpsell
        + ", showSearch=" + showSearch
        + ", hasFavoriteBooks=" + hasFavoriteBooks + ')';
  }
}
