/*
 * Signals that an SVG could not be rendered into a bitmap.
 */
package com.tornelix.pigment.imageloader

class SvgLoadException(message: String) : Exception(message)
