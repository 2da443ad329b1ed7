/*
 * Helper that returns the element at the middle index of an int array.
 */
package com.tornelix.pigment.features.editor.tools.palettes;

public final class PalettePickerFragmentKt {
  /**
   * For {1,2,3,4}, length / 2 is 2, which gives 3; an empty array throws.
   */
  static final int middle(int[] $this$middle) {
    return $this$middle[$this$middle.length / 2];
  }
}
