/*
 * Owns one GLES 2D texture name, generated at construction, and routes binding through
 * GLState.INSTANCE so unbind can clear the same unit later.
 */
package com.ryanharter.android.gl;

import android.opengl.GLES20;

public class Texture {
  public final int name;

  /**
   * Minus one means not bound, so unbind makes no GL call.
   */
  public int bindUnit = -1;

  public Texture() {
    int[] texture = new int[1];
    GLES20.glGenTextures(1, texture, 0);
    name = texture[0];
  }

  public void bind(int unit) {
    bindUnit = unit;
    GLState.INSTANCE.bindTexture(unit, GLES20.GL_TEXTURE_2D, name);
  }

  public void unbind() {
    if (bindUnit > -1) {
      GLState.INSTANCE.bindTexture(bindUnit, GLES20.GL_TEXTURE_2D, 0);
      bindUnit = -1;
    }
  }

  public void destroy() {
    int[] texture = new int[] {name};
    GLES20.glDeleteTextures(1, texture, 0);
  }
}
