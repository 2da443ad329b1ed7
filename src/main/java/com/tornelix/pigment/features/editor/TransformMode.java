/*
 * Three transform modes, with ordinals SINGLE 0, MULTI 1 and LOCKED 2.
 */
package com.tornelix.pigment.features.editor;

public enum TransformMode {SINGLE, MULTI, LOCKED}
