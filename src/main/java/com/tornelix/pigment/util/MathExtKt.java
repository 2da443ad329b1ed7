/*
 * Clamps an int into [min, max]; for example, clamp(15, 0, 10) gives 10.
 */
package com.tornelix.pigment.util;

public final class MathExtKt {

    public static final int clamp(int $this$clamp, int min, int max) {
        return Math.min(max, Math.max(min, $this$clamp));
    }

}
