/*
 * Holds a CardView attribute id array that contains no ids.
 */
package com.tornelix.pigment.core.holders;

public final class CardViewStyleable {
    public static final int[] CardView        = {};
    }
