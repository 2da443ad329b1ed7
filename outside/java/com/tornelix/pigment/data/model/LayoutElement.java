package com.tornelix.pigment.data.model;

import com.tornelix.pigment.data.json.AppJsonAdapterFactory;
import com.tornelix.pigment.data.json.LayoutAdapter;
import com.tornelix.pigment.data.json.LayoutTypeAdapter;
import com.tornelix.pigment.model.ColorsJsonAdapter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.List;

public interface LayoutElement {
  String getTitle();

  final class Companion {

    static final Companion INSTANCE = new Companion();

    private Companion() {
    }

    /**
     * A single adapter is shared by all callers and built when Companion loads. LayoutType's
     * adapter is added first, so Moshi uses it ahead of the factories below.
     */
    private static final JsonAdapter<List<LayoutElement>> jsonAdapter =
      new Moshi.Builder()
        .add(LayoutType.class, new LayoutTypeAdapter())
        .add(ColorsJsonAdapter.Companion.create())
        .add(LayoutAdapter.INSTANCE.factory())
        .add(AppJsonAdapterFactory.Companion.getINSTANCE())
        .build()
        .<List<LayoutElement>>adapter(
          Types.newParameterizedType(
            List.class,
            LayoutElement.class
          )
        );

    public final JsonAdapter<List<LayoutElement>> getJsonAdapter() {
      return jsonAdapter;
    }

  }

  Companion COMPANION = Companion.INSTANCE;
}
