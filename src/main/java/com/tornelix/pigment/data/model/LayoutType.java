package com.tornelix.pigment.data.model;

/**
 * Enumerator to express which type of layout the [LayoutElement] is.
 *
 *  - DAILIES => [Dailies]
 *  - BANNER => [Banner]
 *  - BOOKS => [Books]
 *  - PAGES => [Pages]
 */
public enum LayoutType {
  /**
   * Each constant needs a label in LayoutTypeAdapter and a subtype in LayoutAdapter.
   */
  DAILIES, BANNER, BOOKS, PAGES
}
