#version 100
precision mediump float;

// Canvas program of the brightening (laser and plasma) brushes: the same geometry as the default
// canvas program.
attribute vec4 position;
uniform highp mat4 canvasTransform;
uniform highp mat4 tileTransform;
uniform bool attachToWindow;

varying highp vec2 v_textureCoordinate;
varying highp vec2 v_tileTextureCoordinate;
varying highp vec2 v_lineartTextureCoordinate;

void main()
{
    highp vec4 tilePosition = tileTransform * position;
    v_textureCoordinate = tilePosition.xy * 0.5 + 0.5;
    v_tileTextureCoordinate = position.xy * 0.5 + 0.5;
    gl_Position = canvasTransform * tilePosition;
    if (attachToWindow) {
        v_lineartTextureCoordinate = gl_Position.xy * vec2(1.0, -1.0) * 0.5 + 0.5;
    } else {
        v_lineartTextureCoordinate = tilePosition.xy * vec2(1.0, -1.0) * 0.5 + 0.5;
    }
}
