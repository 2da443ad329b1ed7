/*
 * Holds the picker's fill list and brush list, each entry already flagged for ownership.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker

data class Brushes(val fills: List<AvailableBrush>, val brushes: List<AvailableBrush>)
