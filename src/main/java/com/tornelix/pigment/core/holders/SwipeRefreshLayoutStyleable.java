/*
 * Exposes one public static constant: a single-element int array.
 */
package com.tornelix.pigment.core.holders;

public final class SwipeRefreshLayoutStyleable {
    public static final int[] SwipeRefreshLayout = { 2130969340 };
}
