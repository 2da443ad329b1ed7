package com.tornelix.pigment.util;

public final class MathUtils {

    /**
     * Round value to base
     *
     * @param value value to round
     * @param base  rounding base
     * @return value rounded to the nearest multiple of base
     */
    public static final double round(double value, double base) {
        // Halves round up: round(7.5, 5) is 10, round(-7.5, 5) is -5; base must be nonzero.
        return Math.floor((value + (base / 2)) / base) * base;
    }

}
