/*
 * Extension helpers that open a named asset, decode it as a bitmap or as UTF-8 text, and close the
 * stream through use.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import okio.ByteString.Companion.readByteString

fun Context.imageAsset(name: String): Bitmap {
  return assets.open(name).use { BitmapFactory.decodeStream(it) }
}

fun Context.stringAsset(name: String): String {
  return assets.open(name).use { it.readByteString(it.available()).utf8() }
}
