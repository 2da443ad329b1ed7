/*
 * Declares the injection method that Hilt_HomeActivity calls on its component during onCreate.
 */
package com.tornelix.pigment.features.library;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
