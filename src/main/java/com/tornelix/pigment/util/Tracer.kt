/*
 * Companion beginTrace and logTime have empty bodies, so calls do nothing.
 */
package com.tornelix.pigment.util

class Tracer {
  companion object {
    fun beginTrace() {
    }

    fun logTime(name: String) {
    }
  }
}
