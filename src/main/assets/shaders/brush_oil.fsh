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

// Oil: thick paint; the dab is nearly opaque inside the shape and shaded darker toward its edge.
void main() {
    highp float alpha = texture2D(mask_texture, v_canvasTextureCoordinate).a * pressure;
    mediump vec4 shape = texture2D(shape_texture, v_brushTextureCoordinate);
    mediump float edge = 1.0 - 0.25 * length(v_brushTextureCoordinate - 0.5) * 2.0;
    mediump vec4 color = brush_color * shape * alpha;
    color.rgb *= edge;
#ifdef USES_TEXTURE
    color *= texture2D(texture_texture, v_textureTextureCoordinate).r;
#endif
    gl_FragColor = clamp(color, 0.0, 1.0);
}
