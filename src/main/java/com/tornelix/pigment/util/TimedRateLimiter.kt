/*
 * Decides per key whether a fetch may run. It remembers the last allowed time and allows another
 * fetch only after the timeout has passed; all map access locks the instance.
 */
package com.tornelix.pigment.util

import android.os.SystemClock

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TimedRateLimiter(duration: Long, timeUnit: TimeUnit) : RateLimiter {

    private val timeout = timeUnit.toMillis(duration)
    private val timestamps = LinkedHashMap<String, Long>()

    override fun reset(key: String) {
        synchronized(this) {
            timestamps.remove(key)
        }
    }

    override fun shouldFetch(key: String): Boolean = synchronized(this) {
        val lastFetched = timestamps[key]
        val now = SystemClock.uptimeMillis()

        when (lastFetched) {
            null -> {
                timestamps[key] = now
                return true
            }

            else -> {
                // The comparison is strictly greater: with a 5000 ms timeout and the last fetch at
                // 1000, now 6000 gives false and 6001 gives true. A refused call keeps the old
                // timestamp.
                if (now - lastFetched > timeout) {
                    timestamps[key] = now
                    return true
                }

                return false
            }
        }
    }
}
