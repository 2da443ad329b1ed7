/*
 * Turns GLSL vertex and fragment sources into linked GL programs and keeps each one in a map held
 * by the companion object. load() builds a key from the label and the sorted defines and returns
 * the stored program if there is one. Otherwise it puts the defines into both sources, compiles
 * them, binds the vertex attributes in the order they are declared, links, and stores the result.
 * Each Program also caches its uniform locations. destroy() and GLState.reset() (through
 * clearCache) are the only ways entries leave the map. Every call goes to GL, so it must run while
 * a context is current.
 */
package com.ryanharter.android.gl

import android.opengl.GLES20

/**
 * A linked shader program. Programs are cached by label and defines until destroyed or until
 * GLState.reset(), so loading the same label again returns the compiled program. The bind
 * methods set uniforms of the program in use, so call use() first.
 */
class Program private constructor(
    val label: String,
    val program: Int,
    private val key: String
) {

  /**
   * Filled lazily by uniformLocation; a -1 answer is stored too, so a name the program lacks is
   * looked up in GL only once.
   */
  private val uniformLocations = HashMap<String, Int>()

  /**
   * Goes through GLState, so asking for the program that is already in use makes no GL call.
   */
  fun use() {
    GLState.useProgram(program)
  }

  /**
   * -1 when the program has no active uniform of that name.
   */
  fun uniformLocation(name: String): Int =
      uniformLocations.getOrPut(name) { GLES20.glGetUniformLocation(program, name) }

  /**
   * glUniform* writes to whatever program is current, not to this object's program. GL ignores a
   * location of -1 without raising an error, so binding an absent uniform does nothing.
   */
  fun bindInt(location: Int, value: Int) {
    GLES20.glUniform1i(location, value)
  }

  /**
   * The name-based overloads look the location up through uniformLocations first.
   */
  fun bindInt(name: String, value: Int) {
    bindInt(uniformLocation(name), value)
  }

  fun bindFloat(location: Int, value: Float) {
    GLES20.glUniform1f(location, value)
  }

  fun bindFloat(name: String, value: Float) {
    bindFloat(uniformLocation(name), value)
  }

  fun bindFloat2(location: Int, x: Float, y: Float) {
    GLES20.glUniform2f(location, x, y)
  }

  fun bindFloat4(location: Int, x: Float, y: Float, z: Float, w: Float) {
    GLES20.glUniform4f(location, x, y, z, w)
  }

  /**
   * Transpose is false, so matrix must be a column-major 4x4 array, which is the layout
   * android.opengl.Matrix produces.
   */
  fun bindMatrix(location: Int, matrix: FloatArray) {
    GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0)
  }

  fun bindMatrix(name: String, matrix: FloatArray) {
    bindMatrix(uniformLocation(name), matrix)
  }

  fun destroy() {
    // Checked by identity so that destroying an older instance does not evict a program loaded
    // later under the same key, for example after clearCache() and a second load.
    if (programs[key] === this) {
      programs.remove(key)
    }
    GLES20.glDeleteProgram(program)
  }

  companion object {
    private val programs = HashMap<String, Program>()

    /**
     * Only forgets the Kotlin objects and deletes no GL programs; reset() calls it because the old
     * context's objects are no longer usable.
     */
    internal fun clearCache() {
      programs.clear()
    }

    /**
     * Each define becomes a `#define name value` line, placed after a leading `#version` line.
     * The vertex shader's attributes are bound to locations in declaration order, so the first
     * one receives GLState.render()'s quad.
     */
    @JvmStatic
    @JvmOverloads
    fun load(label: String, vertex: String, fragment: String, defaults: Map<String, String> = emptyMap()): Program {
      // For example, label "blur" with defaults {RADIUS=4, A=1} gives "blur[A=1,RADIUS=4]", and no
      // defaults gives "blur[]". Sorting makes the map's iteration order irrelevant.
      val key = label + defaults.entries.sortedBy { it.key }.joinToString(",", "[", "]") { "${it.key}=${it.value}" }
      // The shader sources are not part of the key, so a label must always be loaded with the same
      // sources; otherwise the first program compiled under it is returned.
      programs[key]?.let { return it }

      val vertexShader = compile(label, GLES20.GL_VERTEX_SHADER, withDefines(vertex, defaults))
      val fragmentShader = compile(label, GLES20.GL_FRAGMENT_SHADER, withDefines(fragment, defaults))
      val id = GLES20.glCreateProgram()
      GLES20.glAttachShader(id, vertexShader)
      GLES20.glAttachShader(id, fragmentShader)
      // The scan runs on the vertex source before the defines are added, and each match's index
      // becomes its attribute location.
      ATTRIBUTE.findAll(vertex).forEachIndexed { index, match ->
        GLES20.glBindAttribLocation(id, index, match.groupValues[1])
      }
      // Attribute bindings take effect only at link time, so they must come before this call.
      GLES20.glLinkProgram(id)
      // The program holds on to the attached shaders, so deleting them here only marks them to be
      // freed along with the program.
      GLES20.glDeleteShader(vertexShader)
      GLES20.glDeleteShader(fragmentShader)

      val status = IntArray(1)
      GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0)
      // When linking fails, the program is deleted and nothing is stored, so a later load of the
      // same key tries again.
      if (status[0] != GLES20.GL_TRUE) {
        val log = GLES20.glGetProgramInfoLog(id)
        GLES20.glDeleteProgram(id)
        throw RuntimeException("Failed to link program $label: $log")
      }
      return Program(label, id, key).also { programs[key] = it }
    }

    /**
     * Matches "attribute vec2 aPos;" and also a form with one extra qualifier, such as "attribute
     * highp vec2 aPos;", capturing the name aPos.
     */
    private val ATTRIBUTE = Regex("""\battribute\s+\w+(?:\s+\w+)?\s+(\w+)\s*;""")
    /**
     * Without the MULTILINE option, ^ anchors only at the very start of the source, so only a
     * #version on the first non-blank line is found. The match includes that line's newline.
     */
    private val VERSION = Regex("""^\s*#version[^\n]*\n""")

    private fun withDefines(source: String, defines: Map<String, String>): String {
      if (defines.isEmpty()) return source
      val lines = defines.entries.joinToString("") { "#define ${it.key} ${it.value}\n" }
      val version = VERSION.find(source)
      return if (version != null) {
        // For "#version 100\nvoid main…" with A=1, the result is "#version 100\n#define A 1\nvoid
        // main…", which keeps #version as the first line.
        source.substring(0, version.range.last + 1) + lines + source.substring(version.range.last + 1)
      } else {
        lines + source
      }
    }

    /**
     * Returns the shader id. On a failed compile the shader is deleted and the exception says
     * whether it was the vertex or the fragment shader.
     */
    private fun compile(label: String, type: Int, source: String): Int {
      val shader = GLES20.glCreateShader(type)
      GLES20.glShaderSource(shader, source)
      GLES20.glCompileShader(shader)
      val status = IntArray(1)
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
      if (status[0] != GLES20.GL_TRUE) {
        val log = GLES20.glGetShaderInfoLog(shader)
        GLES20.glDeleteShader(shader)
        val kind = if (type == GLES20.GL_VERTEX_SHADER) "vertex" else "fragment"
        throw RuntimeException("Failed to compile $kind shader of $label: $log")
      }
      return shader
    }
  }
}
