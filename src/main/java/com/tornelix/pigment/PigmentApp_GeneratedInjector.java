/*
 * Declares the injection entry point that the singleton component implements for PigmentApp.
 */
package com.tornelix.pigment;

public interface PigmentApp_GeneratedInjector {
  void injectPigmentApp(PigmentApp pigmentApp);
}
