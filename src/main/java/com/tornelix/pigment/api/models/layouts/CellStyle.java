/*
 * The four styles a layout cell may be drawn in.
 */
package com.tornelix.pigment.api.models.layouts;

public enum CellStyle {
    NORMAL,
    LARGE,
    SMALL,
    CIRCLE
}
