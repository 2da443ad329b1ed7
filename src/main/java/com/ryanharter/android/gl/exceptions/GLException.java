package com.ryanharter.android.gl.exceptions;

/**
 * Base of the GL error exceptions. value holds the GL error code, 0 when unknown.
 */
public class GLException extends RuntimeException {

  private final int value;

  public GLException() {
    this(null, 0);
  }

  public GLException(String message, int value) {
    super(message);
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
