/*
 * Whether a collection is laid out as a grid or a horizontal list.
 */
package com.tornelix.pigment.api.models.layouts;

public enum CollectionStyle {
    GRID,
    HORIZONTAL_LIST
}
