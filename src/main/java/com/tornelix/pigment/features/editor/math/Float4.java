/*
 * A mutable four-float vector with value equality, hashing and a string form; one constructor
 * fills all components with a single value.
 */
package com.tornelix.pigment.features.editor.math;

public final class Float4 {
  public float x;
  public float y;
  public float z;
  public float w;

  /**
   * For example, new Float4(0.5f) yields (0.5, 0.5, 0.5, 0.5).
   */
  public Float4(float v) {
    this(v, v, v, v);
  }

  public Float4(float x, float y, float z, float w) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.w = w;
  }

  public Float4() {
    this(0.0f, 0.0f, 0.0f, 0.0f);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Float4)) {
      return false;
    }
    Float4 other = (Float4) o;
    // As in Float2, compare treats NaN as equal to itself and separates 0.0f from -0.0f, keeping
    // equals consistent with hashCode.
    return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0
        && Float.compare(z, other.z) == 0 && Float.compare(w, other.w) == 0;
  }

  @Override
  public int hashCode() {
    int result = Float.floatToIntBits(x);
    result = 31 * result + Float.floatToIntBits(y);
    result = 31 * result + Float.floatToIntBits(z);
    return 31 * result + Float.floatToIntBits(w);
  }

  @Override
  public String toString() {
    return "Float4(x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + ")";
  }
}
