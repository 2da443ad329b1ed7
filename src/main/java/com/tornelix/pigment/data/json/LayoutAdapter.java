package com.tornelix.pigment.data.json;

import com.tornelix.pigment.data.model.Banner;
import com.tornelix.pigment.data.model.Books;
import com.tornelix.pigment.data.model.Dailies;
import com.tornelix.pigment.data.model.LayoutElement;
import com.tornelix.pigment.data.model.Pages;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

/**
 * Provides the JsonAdapter factory for LayoutElement subtypes, chosen by their "type" field.
 */
public final class LayoutAdapter {

  public static final LayoutAdapter INSTANCE = new LayoutAdapter();

  private LayoutAdapter() {
  }

  /**
   * Builds a new factory on each call. The subtype labels here must match the strings
   * LayoutTypeAdapter reads and writes, so adding a layout kind means changing both.
   */
  public final JsonAdapter.Factory factory() {
    // util.RuntimeTypeJsonAdapterFactory (which this used) is not in the tree; Moshi's own polymorphic factory does
    // the same, as the main version's ApiModule uses it: an unknown "type" reads as null.
    return PolymorphicJsonAdapterFactory.of(LayoutElement.class, "type")
        .withSubtype(Dailies.class, "dailies")
        .withSubtype(Banner.class, "banner")
        .withSubtype(Pages.class, "pages")
        .withSubtype(Books.class, "books")
        .withDefaultValue(null);
  }

}
