/*
 * Per-string-key contract for deciding whether a fetch should happen, and for resetting a key.
 */
package com.tornelix.pigment.util;

public interface RateLimiter {
    boolean shouldFetch(String key);
    void reset(String key);
}
