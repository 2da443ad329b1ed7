/*
 * Tells Moshi which JSON adapter to use for each remote model type by exact class match; any other
 * type, subclasses included, gets null, so Moshi moves on to its other factories. The annotations
 * argument is ignored.
 */
package com.tornelix.pigment.data.source.remote;

import com.tornelix.pigment.model.Palette;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_RemoteMoshiAdapterFactory extends RemoteMoshiAdapterFactory {
  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    return
        type.equals(RemoteBook.class) ? RemoteBook.jsonAdapter(moshi)
        : type.equals(RemotePage.class) ? RemotePage.jsonAdapter(moshi)
        : type.equals(RemoteCategory.class) ? RemoteCategory.jsonAdapter(moshi)
        : type.equals(BooksResponse.class) ? BooksResponse.jsonAdapter(moshi)
        : type.equals(Palette.class) ? new Palette.JsonAdapter(moshi)
        : null;
  }
}
