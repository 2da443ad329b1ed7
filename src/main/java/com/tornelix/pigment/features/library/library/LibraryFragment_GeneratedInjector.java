/*
 * Declares the hook that Hilt_LibraryFragment calls after casting its component.
 */
package com.tornelix.pigment.features.library.library;

public interface LibraryFragment_GeneratedInjector {
  void injectLibraryFragment(LibraryFragment libraryFragment);
}
