/*
 * Two constants, ADJUST_FLOW and ADJUST_STROKE, with no fields or behavior.
 */
package com.tornelix.pigment.features.editor.brushes;

public enum AlphaType {
  ADJUST_FLOW, ADJUST_STROKE
}
