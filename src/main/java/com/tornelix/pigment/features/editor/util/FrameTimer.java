/*
 * Interface of three no-argument void calls: start, finish and print.
 */
package com.tornelix.pigment.features.editor.util;

public interface FrameTimer {

  void start();

  void finish();

  void print();
}
