/*
 * Declares a subcomponent whose builder makes injectors that fill a HomeActivity's injected
 * members.
 */
package com.tornelix.pigment.features.home;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeSubcomponent extends AndroidInjector<HomeActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
}
