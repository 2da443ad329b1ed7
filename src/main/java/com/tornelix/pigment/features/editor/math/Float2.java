/*
 * A mutable pair of floats with value equality, hashing and a readable string form.
 */
package com.tornelix.pigment.features.editor.math;

public final class Float2 {
  public float x;
  public float y;

  public Float2() {
    this(0.0f, 0.0f);
  }

  public Float2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Float2)) {
      return false;
    }
    Float2 other = (Float2) o;
    // Float.compare counts NaN equal to NaN and 0.0f unequal to -0.0f, matching the bit-based
    // hashCode.
    return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
  }

  @Override
  public int hashCode() {
    return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
  }

  @Override
  public String toString() {
    return "Float2(x=" + x + ", y=" + y + ")";
  }
}
