package com.tornelix.pigment.masker;

import android.graphics.RectF;

/**
 * A mask texture with a bounds rectangle and an external flag.
 */
public interface MaskTexture {

  void add(int x, int y);

  void bind(int unit);

  void clear();

  void destroy();

  RectF getBounds();

  boolean getExternal();
}
