/*
 * Four corner constants, each pairing bottom or top with left or right.
 */
package com.tornelix.pigment.features.editor.canvas;

public enum Position {
  BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT
}
