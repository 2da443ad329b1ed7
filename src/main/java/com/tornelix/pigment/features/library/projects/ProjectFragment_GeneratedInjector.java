package com.tornelix.pigment.features.library.projects;

/**
 * Hilt_ProjectFragment casts its component to this type to inject the fragment.
 */
public interface ProjectFragment_GeneratedInjector {
  /** Injects dependencies into the target (and parent) types. */
  void injectProjectFragment(ProjectFragment unsafeProjectFragment);
}
