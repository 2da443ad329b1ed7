#version 100
#extension GL_OES_EGL_image_external : require

precision mediump float;

#ifdef EXTERNAL_MASK
uniform samplerExternalOES mask_texture;
#else
uniform sampler2D mask_texture;
#endif
uniform sampler2D shape_texture;

varying highp vec2 v_brushTextureCoordinate;
varying highp vec2 v_canvasTextureCoordinate;

uniform mediump vec4 brush_color;
uniform highp float pressure;
uniform highp vec2 resolution;

#ifdef USES_TEXTURE
uniform sampler2D texture_texture;
varying highp vec2 v_textureTextureCoordinate;
#endif

#ifdef USES_CANVAS_SAMPLE
uniform sampler2D canvas_sample_texture;
uniform highp float dilution;
#endif

// Halftone: the brush colour drawn as a grid of round dots; a dot grows with the dab's alpha.
void main() {
    highp float alpha = texture2D(mask_texture, v_canvasTextureCoordinate).a * pressure;
    alpha *= texture2D(shape_texture, v_brushTextureCoordinate).a;
#ifdef USES_TEXTURE
    highp vec2 cell = fract(v_textureTextureCoordinate) - 0.5;
#else
    highp vec2 cell = fract(v_canvasTextureCoordinate * 64.0) - 0.5;
#endif
    highp float radius = 0.5 * sqrt(clamp(alpha, 0.0, 1.0));
    highp float dot = 1.0 - smoothstep(radius - 0.05, radius + 0.05, length(cell));
    gl_FragColor = vec4(brush_color.rgb / max(brush_color.a, 0.001), 1.0) * dot * clamp(brush_color.a * 4.0, 0.0, 1.0);
}
