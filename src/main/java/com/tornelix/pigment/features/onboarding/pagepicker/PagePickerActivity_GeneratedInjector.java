package com.tornelix.pigment.features.onboarding.pagepicker;

/**
 * Hilt_PagePickerActivity casts its component to this type in onCreate.
 */
public interface PagePickerActivity_GeneratedInjector {
  /** Injects dependencies into the target (and parent) types. */
  void injectPagePickerActivity(PagePickerActivity unsafePagePickerActivity);
}
