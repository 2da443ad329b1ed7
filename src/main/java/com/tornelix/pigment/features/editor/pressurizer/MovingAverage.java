package com.tornelix.pigment.features.editor.pressurizer;

/**
 * Computes a simple moving average over a fixed-size set of input values.
 */
public final class MovingAverage {

  public final int size;
  public final float[] samples;
  public float total;
  public int count;
  public int nextIdx;

  /**
   * size must be at least 1 because slot 0 is always written. A null initialSample leaves count
   * and nextIdx at 0.
   */
  public MovingAverage(int size, Float initialSample) {
    this.size = size;
    this.samples = new float[size];
    samples[0] = initialSample != null ? initialSample : 0;
    total = initialSample != null ? initialSample : 0;
    count = initialSample != null ? 1 : 0;
    nextIdx = count;
  }
}
