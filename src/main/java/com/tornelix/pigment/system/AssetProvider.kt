/*
 * Abstracts opening a path as an InputStream, letting implementations vary.
 */
package com.tornelix.pigment.system

import java.io.InputStream

interface AssetProvider {
  fun open(path: String, bufferSize: Int = 2): InputStream
}
