package com.ryanharter.android.gl

import android.opengl.Matrix

object GlUtil {

  /**
   * Shared identity matrix; callers only read it.
   */
  @JvmField
  val IDENTITY_MATRIX = newIdentityMatrix()

  @JvmStatic
  fun newIdentityMatrix(): FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
}
