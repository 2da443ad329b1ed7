#version 100
#extension GL_OES_EGL_image_external : require
precision mediump float;

// Lays the stroke over the canvas so that it brightens it (screen blend): light strokes glow on
// dark colours. With IS_FLATTENING the result is written alone, otherwise under the lineart.
uniform samplerExternalOES lineart_texture;
uniform sampler2D tile_texture;
uniform sampler2D stroke_texture;
uniform lowp float stroke_alpha;

varying highp vec2 v_lineartTextureCoordinate;
varying highp vec2 v_textureCoordinate;
varying highp vec2 v_tileTextureCoordinate;

void main() {
    lowp vec4 canvasTexelColor = texture2D(tile_texture, v_tileTextureCoordinate);
    mediump vec4 strokeTexelColor = texture2D(stroke_texture, v_textureCoordinate) * stroke_alpha;

    // screen: 1 - (1 - a) * (1 - b), on premultiplied colours
    canvasTexelColor = canvasTexelColor + strokeTexelColor - canvasTexelColor * strokeTexelColor;
    canvasTexelColor = clamp(canvasTexelColor, 0.0, 1.0);

#ifdef IS_FLATTENING
    gl_FragColor = canvasTexelColor;
#else
    lowp vec4 lineartTexelColor = texture2D(lineart_texture, v_lineartTextureCoordinate);
    gl_FragColor = lineartTexelColor * canvasTexelColor;
#endif
}
