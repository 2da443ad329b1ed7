/*
 * GLException subtype that supplies its own getMessage override.
 */
package com.ryanharter.android.gl.exceptions;

public class GLCompositeException extends GLException {

  @Override
  public String getMessage() {
    throw null;
  }
}
