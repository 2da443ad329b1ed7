/*
 * Declares the hook that Hilt_LibrarySearchFragment calls after casting its component.
 */
package com.tornelix.pigment.features.library.library.search;

public interface LibrarySearchFragment_GeneratedInjector {
  void injectLibrarySearchFragment(LibrarySearchFragment librarySearchFragment);
}
