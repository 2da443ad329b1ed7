/*
 * Owns one MovingAverage, built from the window size and optional starting pressure.
 */
package com.tornelix.pigment.features.editor.pressurizer;

public final class Pressurizer {
  public final MovingAverage average;

  public Pressurizer(int size, Float initialPressure) {
    this.average = new MovingAverage(size, initialPressure);
  }
}
