/*
 * Keeps nonzero values; zero becomes el, or 0 when el is null.
 */
package com.tornelix.pigment.features.editor.math

fun Float.elseIfZero(el: Float?) = if(this == 0f) el ?: 0f else this
