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

// Wood: the brush colour blended with the grain texture, dark where the grain is dark.
void main() {
    highp float alpha = texture2D(mask_texture, v_canvasTextureCoordinate).a * pressure;
    mediump vec4 color = texture2D(shape_texture, v_brushTextureCoordinate) * brush_color * alpha;
#ifdef USES_TEXTURE
    mediump float grain = texture2D(texture_texture, v_textureTextureCoordinate).r;
    color.rgb *= mix(0.6, 1.0, grain);
#endif
    gl_FragColor = color;
}
