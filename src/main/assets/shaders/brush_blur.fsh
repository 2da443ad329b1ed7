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

// Blur: lays the blurred canvas sample back down where the brush shape covers it.
void main() {
    highp float alpha = texture2D(mask_texture, v_canvasTextureCoordinate).a * pressure;
    alpha *= texture2D(shape_texture, v_brushTextureCoordinate).a;
#ifdef USES_CANVAS_SAMPLE
    gl_FragColor = texture2D(canvas_sample_texture, v_brushTextureCoordinate) * clamp(alpha, 0.0, 1.0);
#else
    gl_FragColor = brush_color * alpha;
#endif
}
