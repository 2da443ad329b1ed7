package com.tornelix.pigment.editor;

import android.opengl.GLES20;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Part of the GL boundary stand-in: the few state queries of a GL context that the editor reads.
 * Robolectric's GLES draws nothing and answers nothing; this one keeps the viewport (a context
 * made current on a surface starts with the surface's size, see GlThreadStandIn), and names its
 * renderer and maximum texture size. Every other call still does nothing.
 */
@Implements(GLES20.class)
public class GlesStandIn extends ShadowGLES20 {
  static final int MAX_TEXTURE_SIZE = 4096;
  private static final ThreadLocal<int[]> viewport = ThreadLocal.withInitial(() -> new int[4]);

  /** What making a context current on a surface of this size does to the viewport. */
  static void makeCurrent(int width, int height) {
    glViewport(0, 0, width, height);
  }

  @Implementation
  protected static void glViewport(int x, int y, int width, int height) {
    int[] v = viewport.get();
    v[0] = x;
    v[1] = y;
    v[2] = width;
    v[3] = height;
  }

  @Implementation
  protected static void glGetIntegerv(int pname, int[] params, int offset) {
    if (pname == GLES20.GL_VIEWPORT) {
      System.arraycopy(viewport.get(), 0, params, offset, 4);
    } else if (pname == GLES20.GL_MAX_TEXTURE_SIZE) {
      params[offset] = MAX_TEXTURE_SIZE;
    }
  }

  @Implementation
  protected static String glGetString(int name) {
    switch (name) {
      case GLES20.GL_RENDERER: return "GL thread stand-in";
      case GLES20.GL_VENDOR: return "Pigment tests";
      case GLES20.GL_VERSION: return "OpenGL ES 3.0";
      default: return "";
    }
  }
}
