/*
 * Six phase constants for brush input, from BEGAN through UNKNOWN, carrying no behavior.
 */
package com.tornelix.pigment.features.editor.brushes;

public enum BrushPhase {
  BEGAN, TAPPED, CONTINUED, ENDED, CANCELLED, UNKNOWN
}
