/*
 * Four masking modes; their ordinals run from NONE at 0 to MULTI at 3.
 */
package com.tornelix.pigment.features.editor;

public enum MaskType {
  NONE, AUTO, TOUCH, MULTI
}
