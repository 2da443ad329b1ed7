/*
 * Gives Moshi one JsonAdapter.Factory for the model types through create, which returns the
 * concrete factory subclass.
 */
package com.tornelix.pigment.model;

import com.squareup.moshi.JsonAdapter;

@com.ryanharter.auto.value.moshi.MoshiAdapterFactory
public abstract class AutoAdapterFactory implements JsonAdapter.Factory {
  public static JsonAdapter.Factory create() {
    return new AutoValueMoshi_AutoAdapterFactory();
  }
}
