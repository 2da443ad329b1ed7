/*
 * Declares the injection call Hilt_SplashActivity makes on its component during onCreate.
 */
package com.tornelix.pigment.features.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
