/*
 * Single-method callback, onCanvasReady(), signalling that the canvas is ready.
 */
package com.tornelix.pigment.features.editor;

public interface OnCanvasReadyListener {

  void onCanvasReady();
}
