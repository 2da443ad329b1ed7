/*
 * Builds a GL program that draws a texture unchanged onto the geometry drawn with it, and sets its
 * sampler uniform.
 */
package com.tornelix.pigment.features.editor;

import com.ryanharter.android.gl.Program;

class CopyProgram {

  public static void bindTexture(Program program, int texture) {
    program.bindInt(program.uniformLocation("u_Texture"), texture);
  }

  public static Program get() {
    // Texture coordinates come from the clip-space position: x = -1 gives 0 and x = 1 gives 1, so
    // positions spanning -1..1 cover the whole texture.
    final String vertexSource = ""
        + "attribute vec4 position;\n"
        + "varying vec2 v_TexCoordinate;\n"
        + "void main() {\n"
        + "  v_TexCoordinate = position.xy * 0.5 + 0.5;\n"
        + "  gl_Position = position;\n"
        + "}\n";

    final String fragmentSource =
        "precision mediump float;\n"
            + "uniform sampler2D u_Texture;\n"
            + "varying vec2 v_TexCoordinate;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_Texture, v_TexCoordinate);\n"
            + "}\n";

    return Program.load("CopyProgram", vertexSource, fragmentSource);
  }

}
