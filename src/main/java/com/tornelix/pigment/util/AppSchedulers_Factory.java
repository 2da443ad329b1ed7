/*
 * One shared factory instance serves every create() call, but each get() still builds a new
 * AppSchedulers.
 */
package com.tornelix.pigment.util;

import dagger.internal.Factory;

public final class AppSchedulers_Factory implements Factory<AppSchedulers> {
  private static final AppSchedulers_Factory INSTANCE = new AppSchedulers_Factory();

  @Override
  public AppSchedulers get() {
    return new AppSchedulers();
  }

  public static Factory<AppSchedulers> create() {
    return INSTANCE;
  }
}
