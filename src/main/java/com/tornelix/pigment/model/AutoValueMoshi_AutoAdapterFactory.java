/*
 * Picks a Moshi adapter by exact type match for the remote book, page, category and response
 * classes and for Palette, and ignores annotations.
 */
package com.tornelix.pigment.model;

import com.tornelix.pigment.data.source.remote.BooksResponse;
import com.tornelix.pigment.data.source.remote.RemoteBook;
import com.tornelix.pigment.data.source.remote.RemoteCategory;
import com.tornelix.pigment.data.source.remote.RemotePage;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class AutoValueMoshi_AutoAdapterFactory extends AutoAdapterFactory {
  @Override
  public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
    // equals matches only the raw class, so a parameterized type such as a List of RemoteBook is
    // not matched here.
    if (type.equals(RemoteBook.class)) {
      return RemoteBook.jsonAdapter(moshi);
    }
    if (type.equals(RemotePage.class)) {
      return RemotePage.jsonAdapter(moshi);
    }
    if (type.equals(RemoteCategory.class)) {
      return RemoteCategory.jsonAdapter(moshi);
    }
    if (type.equals(BooksResponse.class)) {
      return BooksResponse.jsonAdapter(moshi);
    }
    if (type.equals(Palette.class)) {
      return new Palette.JsonAdapter(moshi);
    }
    // Returning null tells Moshi this factory does not handle the type, so Moshi tries its other
    // factories.
    return null;
  }
}
