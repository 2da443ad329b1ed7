/*
 * Angle conversions done in float with π cast to float; for example, toDegrees of π/2 gives about
 * 90.
 */
package com.tornelix.pigment.util;

public final class FloatExtKt {

    public static final float toDegrees(float $this$toDegrees) {
        return $this$toDegrees * 180.0F / (float)3.14159265358979323846;
    }

    public static final float toRadians(float $this$toRadians) {
        return $this$toRadians / 180.0F * (float)3.14159265358979323846;
    }

}
