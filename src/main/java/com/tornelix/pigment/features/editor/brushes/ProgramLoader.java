package com.tornelix.pigment.features.editor.brushes;

import com.ryanharter.android.gl.Program;

/**
 * Interface for objects that can supply shader programs to brushes
 */
public interface ProgramLoader {
  /**
   * Supplies the shader Program a brush draws with.
   */
  Program loadProgram();
}
