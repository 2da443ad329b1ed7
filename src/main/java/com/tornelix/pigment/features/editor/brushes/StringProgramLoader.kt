/*
 * Compiles a shader program from the supplier lambdas and defines on the first loadProgram call
 * and caches it. A GL state reset drops the cached program, so the next call rebuilds it.
 */
package com.tornelix.pigment.features.editor.brushes

import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

class StringProgramLoader(
    val name: String,
    val vertexShader: () -> String,
    val fragmentShader: () -> String,
    val defines: Map<String, String>) : ProgramLoader {
  private var _program: Program? = null

  init {
    GLState.addResetListener {
      _program?.destroy()
      _program = null
    }
  }

  override fun loadProgram(): Program {
    return _program
        ?: Program.load(name, vertexShader(), fragmentShader(), defines).apply { _program = this }
  }
}
