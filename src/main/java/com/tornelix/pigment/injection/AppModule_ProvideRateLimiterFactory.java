/*
 * Supplies a RateLimiter to Dagger by calling AppModule.provideRateLimiter on each get(). It has
 * no other dependencies and keeps no instance.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.util.RateLimiter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRateLimiterFactory implements Factory<RateLimiter> {
    private final AppModule module;

    public AppModule_ProvideRateLimiterFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public RateLimiter get() {
        // checkNotNull rejects a null RateLimiter from the module with a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(
                module.provideRateLimiter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RateLimiter> create(AppModule module) {
        return new AppModule_ProvideRateLimiterFactory(module);
    }
}
