/*
 * Creates a fresh PhotoRepository on every get(); since it needs no inputs, create() hands back
 * one shared factory instance.
 */
package com.tornelix.pigment.data;

import dagger.internal.Factory;

public final class PhotoRepository_Factory implements Factory<PhotoRepository> {
  private static final PhotoRepository_Factory INSTANCE = new PhotoRepository_Factory();

  @Override
  public PhotoRepository get() {
    return new PhotoRepository();
  }

  public static Factory<PhotoRepository> create() {
    return INSTANCE;
  }
}
