/*
 * Answers, per title, whether to fetch, and resets that title.
 */
package com.tornelix.pigment.core.system;

public interface RateLimiter {

    boolean shouldFetch(String title);

    void reset(String title);
}
