package com.tornelix.pigment.features.library.projectcreator;

/**
 * Hilt_CreateProjectFragment casts its component to this type to inject the fragment.
 */
public interface CreateProjectFragment_GeneratedInjector {
  /** Injects dependencies into the target (and parent) types. */
  void injectCreateProjectFragment(CreateProjectFragment unsafeCreateProjectFragment);
}
