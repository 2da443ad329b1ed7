/*
 * Hilt_EditActivity casts its component to this interface to inject EditActivity during onCreate.
 */
package com.tornelix.pigment.features.editor;

public interface EditActivity_GeneratedInjector {
  void injectEditActivity(EditActivity editActivity);
}
