/*
 * Adapts an AtomicFile into an okio Sink. Writing starts as soon as the sink is built, write and
 * flush go to the file's output stream, and close commits through finishWrite. Any IOException
 * sets the terminated flag, calls failWrite to drop the partial file, and is rethrown. After a
 * failure or a close, any later write, flush or close throws.
 */
package com.tornelix.pigment.backend.util

import androidx.core.util.AtomicFile
import java.io.FileOutputStream
import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.sink

/**
 * Wraps [AtomicFile] to create a [Sink].
 */
fun AtomicFile.sink(): Sink = object : Sink {

  private val fos: FileOutputStream = startWrite()

  // delegate to the real sink
  private val sink: Sink = fos.sink()

  // Set on the first failure or on close, and never cleared.
  private var terminated: Boolean = false

  override fun write(source: Buffer, byteCount: Long) {
    if (terminated) throw IOException("terminated")
    try {
      sink.write(source, byteCount)
    } catch (e: IOException) {
      terminated = true
      this@sink.failWrite(fos)
      throw e
    }
  }

  override fun flush() {
    if (terminated) throw IOException("terminated")
    try {
      sink.flush()
    } catch (e: IOException) {
      terminated = true
      this@sink.failWrite(fos)
      throw e
    }
  }

  override fun timeout() = sink.timeout()

  override fun close() {
    if (terminated) throw IOException("terminated")
    // just call finish write, which closes it for us.  Rethrow if necessary.
    fos?.let {
      try {
        this@sink.finishWrite(it)
      } catch (e: IOException) {
        terminated = true
        this@sink.failWrite(fos)
        throw e
      }
    }
    terminated = true
  }
}
