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

// Laser and plasma: a glowing line; the core of the shape turns white, the rim keeps the colour.
void main() {
    highp float alpha = texture2D(mask_texture, v_canvasTextureCoordinate).a * pressure;
    mediump float shape = texture2D(shape_texture, v_brushTextureCoordinate).a;
    mediump vec4 color = brush_color * shape * alpha;
    mediump float core = smoothstep(0.6, 1.0, shape) * alpha * brush_color.a;
    color.rgb = mix(color.rgb, vec3(color.a), core);
    gl_FragColor = clamp(color, 0.0, 1.0);
}
