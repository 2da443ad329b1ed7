/*
 * Allows a fetch for each key at most once per timeout, timed with SystemClock.uptimeMillis. A
 * lock on the instance makes the check and the new stamp happen together. Passing calls restamp
 * the key, and reset removes it so the next call passes.
 */
package com.tornelix.pigment.backend.common

import android.os.SystemClock
import com.tornelix.pigment.core.system.RateLimiter
import java.util.concurrent.TimeUnit

class TimedRateLimiter(time: Long, timeUnit: TimeUnit) : RateLimiter {

  private val timeout: Long
  private val timestamps: MutableMap<String, Long>

  init {
    timeout = timeUnit.toMillis(time)
    timestamps = mutableMapOf()
  }

  override fun shouldFetch(key: String): Boolean {
    synchronized(this) {
      val lastFetched = timestamps[key]
      val now = SystemClock.uptimeMillis()
      if (lastFetched == null) {
        timestamps[key] = now
        return true
      }
      // The comparison is strict: with a 1-second timeout, a call 1000 ms after the stamp is
      // refused and one at 1001 ms passes.
      if (now - lastFetched > timeout) {
        timestamps[key] = now
        return true
      }
      return false
    }
  }

  override fun reset(key: String) {
    synchronized(this) {
      timestamps.remove(key)
    }
  }
}
