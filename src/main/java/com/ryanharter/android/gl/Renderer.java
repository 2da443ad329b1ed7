/*
 * Declares a single argument-free render step that is visible only inside this package.
 */
package com.ryanharter.android.gl;

interface Renderer {

  void render();

}
