/*
 * Declares an empty logging contract and a nested VoidLogger that adds nothing.
 */
package com.ryanharter.android.gl;

public interface Logger {

  public class VoidLogger implements Logger {
  }
}
