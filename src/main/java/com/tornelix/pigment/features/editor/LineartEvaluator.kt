package com.tornelix.pigment.features.editor

import android.graphics.Bitmap

/**
 * Create a bitmap containing a visual representation of this histogram where the grays at the bottom
 * and whites at the top
 */
fun drawHistogram(histogram: IntArray): Bitmap {
    // The input holds four ints per bin, 1024 in all, and each of the 256 bins becomes one column.
    val image = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
    val maxes = IntArray(4)
    for (i in 0..255) {
        maxes[0] = Math.max(histogram[i * 4], maxes[0])
        maxes[1] = Math.max(histogram[i * 4 + 1], maxes[1])
        maxes[2] = Math.max(histogram[i * 4 + 2], maxes[2])
        maxes[3] = Math.max(histogram[i * 4 + 3], maxes[3])
    }
    // Each channel is scaled to its own maximum before weighting. With red at its max, green at
    // half and blue at zero, height is 0.30·256 + 0.59·128 = 152.32.
    for (x in 0..255) {
        val height = (
                0.30f * (histogram[x * 4].toFloat() / maxes[0].toFloat() * 256f) +
                        0.59f * (histogram[x * 4 + 1].toFloat() / maxes[1].toFloat() * 256f) +
                        0.11f * (histogram[x * 4 + 2].toFloat() / maxes[2].toFloat() * 256f))

        for (y in 0..255) {
            // y == 10 must come before y % 5, which it also matches. A zero channel maximum gives
            // a NaN height, and such a column gets no gray.
            val color = when {
                y == 128 -> 0xff00ff00.toInt()  // 50%
                y == 32 -> 0xff0000ff.toInt()
                y == 10 -> 0xffff0000.toInt()
                y % 5 == 0 -> 0xffeeeeee.toInt()
                y < height -> 0xff777777.toInt()  // gray
                else -> 0xffffffff.toInt()
            }
            // This flips the image, so y = 0 is the bottom row.
            image.setPixel(x, 255 - y, color)
        }
    }
    return image
}
