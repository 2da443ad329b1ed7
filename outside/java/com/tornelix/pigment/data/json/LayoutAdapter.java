package com.tornelix.pigment.data.json;

import com.tornelix.pigment.data.model.Banner;
import com.tornelix.pigment.data.model.Books;
import com.tornelix.pigment.data.model.Dailies;
import com.tornelix.pigment.data.model.LayoutElement;
import com.tornelix.pigment.data.model.Pages;
import com.tornelix.pigment.util.RuntimeType;
import com.tornelix.pigment.util.RuntimeTypeJsonAdapterFactory;
import com.squareup.moshi.JsonAdapter;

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
    RuntimeType<LayoutElement> runtimeType = new RuntimeType<>("type", LayoutElement.class)
        .addSubtype(Dailies.class, "dailies")
        .addSubtype(Banner.class, "banner")
        .addSubtype(Pages.class, "pages")
        .addSubtype(Books.class, "books");
    return (JsonAdapter.Factory) new RuntimeTypeJsonAdapterFactory()
        .registerRuntimeType(runtimeType);
  }

}
