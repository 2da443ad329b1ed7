package com.tornelix.pigment.features.editor.canvas;

/**
 * Line-art contract: bind with a width, render with a projection matrix, destroy when done.
 */
public interface Lineart {

  void bind(int width);

  void render(float[] projection);

  void destroy();

  boolean getAttachToWindow();
}
