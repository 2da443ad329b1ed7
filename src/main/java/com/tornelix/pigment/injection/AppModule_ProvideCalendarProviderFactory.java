/*
 * Supplies a CalendarProvider to Dagger by calling AppModule.provideCalendarProvider on each
 * get(). It needs no other dependency and caches nothing.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.core.system.CalendarProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCalendarProviderFactory
    implements Factory<CalendarProvider> {
  private final AppModule module;

  public AppModule_ProvideCalendarProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CalendarProvider get() {
    // A null from the module raises a NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        module.provideCalendarProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalendarProvider> create(AppModule module) {
    return new AppModule_ProvideCalendarProviderFactory(module);
  }
}
