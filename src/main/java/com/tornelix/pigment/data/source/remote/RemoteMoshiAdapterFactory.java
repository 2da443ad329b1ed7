/*
 * Gives Moshi one JsonAdapter.Factory for this package's value types; create returns the concrete
 * factory subclass.
 */
package com.tornelix.pigment.data.source.remote;

import com.squareup.moshi.JsonAdapter;

@com.ryanharter.auto.value.moshi.MoshiAdapterFactory
abstract class RemoteMoshiAdapterFactory implements JsonAdapter.Factory {
  public static JsonAdapter.Factory create() {
    return new AutoValueMoshi_RemoteMoshiAdapterFactory();
  }
}
